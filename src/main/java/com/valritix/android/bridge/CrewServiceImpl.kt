/*
 * Implements CrewService by forwarding each call to one of four bridges. Membership and
 * invitations go to CrewBridge, event results to EventBridge, the crew conversation lookup to
 * InboxBridge, and crew room paging to DirectoryBridge. Most bridge methods already suspend and
 * their results are returned directly. leaveCrew, disbandCrew and createCrew instead get Rx
 * results and await them. Those calls suspend until the result arrives, and an Rx error surfaces
 * as a thrown exception.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.crew.model.toBridge
import com.hr.crew.CrewService
import com.hr.models.Conversation
import com.hr.models.Room
import com.hr.models.User
import com.hr.models.crew.CreateCrewData
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewEventDetails
import com.hr.models.crew.CrewEventResult
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewProfile
import com.hr.models.crew.CrewRank
import kotlinx.coroutines.rx2.await

class CrewServiceImpl(
    private val eventBridge: EventBridge,
    private val inboxBridge: InboxBridge,
    private val crewBridge: CrewBridge,
    private val directoryBridge: DirectoryBridge,
) : CrewService {

    override suspend fun fetchCrewProfile(crewId: String): CrewProfile =
        crewBridge.fetchCrewProfile(crewId)

    override suspend fun fetchCrewMembers(crewId: String): List<CrewMember> =
        crewBridge.fetchCrewMembers(crewId)

    /**
     * Crew rooms come from the directory's sectioned room paging, keyed by crew id and the
     * caller's page number.
     */
    override suspend fun fetchCrewRooms(crewId: String, page: Int): List<Room> =
        directoryBridge.fetchRoomWithSectionPageNew(crewId = crewId, page = page)

    override suspend fun joinCrew(crewId: String): Crew? =
        crewBridge.joinCrew(crewId)

    override suspend fun leaveCrew(): Boolean =
        crewBridge.leaveCrew().await()

    override suspend fun disbandCrew(): Boolean =
        crewBridge.disbandCrew().await()

    override suspend fun getCrewEventResults(crewId: String): List<CrewEventResult> =
        eventBridge.fetchRecentCrewEventPerformance(crewId)

    override suspend fun getCrewEventDetails(
        crewId: String,
        eventId: String,
        themeIx: Int,
        lastUserId: String
    ): CrewEventDetails =
        eventBridge.fetchCrewEventDetails(crewId, eventId, themeIx, lastUserId)

    override suspend fun findCrewConversation(crewId: String): Conversation? =
        inboxBridge.findCrewConversation(crewId)

    /**
     * Whatever the bridge call returns is discarded, so this completes with Unit.
     */
    override suspend fun updateUserRank(userId: String, rank: CrewRank) {
        crewBridge.updateCrewMemberRank(userId, rank)
    }

    /**
     * The app-side flag is converted with toBridge before the call. The awaited bridge result is
     * then turned into the app Crew with toCrew.
     */
    override suspend fun createCrew(data: CreateCrewData): Crew =
        crewBridge.createCrew(
            data.name,
            data.description,
            data.flag.toBridge(),
            data.isOpen
        ).await().toCrew()

    override suspend fun sendCrewInvitation(userId: String): Boolean =
        crewBridge.sendCrewInvitation(userId)

    override suspend fun fetchCrewJoinRequests(): List<User> =
        crewBridge.fetchCrewJoinRequests()

    override suspend fun fetchCrewSentInvites(crewId: String): List<User> =
        crewBridge.fetchCrewInvites(crewId, null)

    override suspend fun cancelCrewInvite(userId: String, crewId: String): Boolean =
        crewBridge.cancelCrewInvite(userId, crewId)

}
