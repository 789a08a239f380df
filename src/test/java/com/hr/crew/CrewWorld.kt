package com.hr.crew

import android.os.Looper
import com.hr.localUser.LocalUserService
import com.hr.models.Badge
import com.hr.models.Conversation
import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.Room
import com.hr.models.SecondsTimestamp
import com.hr.models.Timestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.crew.CreateCrewData
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewEventDetails
import com.hr.models.crew.CrewEventResult
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.CrewId
import com.hr.models.crew.CrewLocale
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewName
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewProfile
import com.hr.models.crew.CrewRank
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.IsOpen
import com.hr.models.crew.Pattern
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/** Runs what the view models queued on the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun user(id: String) = User(
    UserId(id), Username(id), Outfit(emptyList()), Privilege.Normal, Badge.None,
    SecondsTimestamp(0), false, false, false, false, false
)

/**
 * One crew server held in memory for the crew tests: crews, their members by rank, join requests
 * and sent invites, answering as the crew service does.
 */
class CrewWorld(var localUserId: String) : CrewService {
    val crews = mutableMapOf<String, Crew>()
    val ranks = mutableMapOf<String, MutableMap<String, CrewRank>>()
    val requests = mutableListOf<User>()
    val invites = mutableListOf<User>()

    fun addCrew(id: String, isOpen: Boolean, vararg members: Pair<String, CrewRank>) {
        crews[id] = Crew(
            CrewId(id), CrewName("Crew $id"), CrewFlag(Pattern(0), emptyList(), Emblem(""), EmblemColor("")),
            CrewLocale("en"), MemberCount(members.size), MaxMemberCount(50), IsOpen(isOpen)
        )
        ranks[id] = members.toMap().toMutableMap()
    }

    fun localCrewId(): String? = ranks.entries.firstOrNull { (it.value[localUserId] ?: CrewRank.None) >= CrewRank.Member }?.key

    private fun localRank(crewId: String) = ranks[crewId]?.get(localUserId) ?: CrewRank.None

    override suspend fun fetchCrewProfile(crewId: String): CrewProfile {
        val rank = localRank(crewId)
        val permissions = if (rank >= CrewRank.Admin) CrewPermission.values().toList() else emptyList()
        val crew = crews.getValue(crewId).copy(memberCount = MemberCount(fetchCrewMembers(crewId).size))
        return CrewProfile(crew, "About $crewId", permissions, rank, Timestamp(0), requests.size)
    }

    override suspend fun fetchCrewMembers(crewId: String) = ranks.getValue(crewId)
        .filterValues { it >= CrewRank.Member }.map { (id, rank) -> CrewMember(user(id), rank) }

    override suspend fun findCrewConversation(crewId: String): Conversation? = null
    override suspend fun fetchCrewRooms(crewId: String, page: Int): List<Room> = emptyList()
    override suspend fun leaveCrew() = localCrewId()?.let { ranks.getValue(it).remove(localUserId) } != null
    override suspend fun disbandCrew() = localCrewId()?.let { crews.remove(it); ranks.remove(it) } != null
    override suspend fun createCrew(data: CreateCrewData): Crew = throw UnsupportedOperationException()

    override suspend fun joinCrew(id: String): Crew? {
        val crew = crews.getValue(id)
        ranks.getValue(id)[localUserId] = if (crew.isOpen.value) CrewRank.Member else CrewRank.Requested
        return crew
    }

    override suspend fun updateUserRank(userId: String, rank: CrewRank) {
        val crewId = localCrewId() ?: error("no crew")
        ranks.getValue(crewId)[userId] = rank
        requests.removeAll { it.id.value == userId }
    }

    override suspend fun fetchCrewJoinRequests() = requests.toList()
    override suspend fun fetchCrewSentInvites(crewId: String) = invites.toList()
    override suspend fun sendCrewInvitation(userId: String) = invites.add(user(userId))
    override suspend fun cancelCrewInvite(userId: String, crewId: String) = invites.removeAll { it.id.value == userId }

    override suspend fun getCrewEventDetails(crewId: String, eventId: String, themeIx: Int, lastUserId: String): CrewEventDetails =
        throw UnsupportedOperationException()

    override suspend fun getCrewEventResults(crewId: String): List<CrewEventResult> = emptyList()

    /** The local user as the crew screens ask for it: its id and the crew it belongs to. */
    val localUser: LocalUserService = Proxy.newProxyInstance(
        LocalUserService::class.java.classLoader, arrayOf(LocalUserService::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getLocalUserId" -> localUserId
            "getLocalCrewId" -> localCrewId()
            else -> throw UnsupportedOperationException(method.name)
        }
    } as LocalUserService
}
