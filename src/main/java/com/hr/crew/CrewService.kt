/*
 * Declares the suspending crew operations. Some read crew profiles, members, rooms, conversations,
 * invites and event results. Others change membership by leaving, disbanding, creating, joining,
 * updating ranks and sending or cancelling invitations. Every member is a suspend function, so
 * each call must be made from a coroutine or another suspend function.
 */
package com.hr.crew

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

interface CrewService {
    suspend fun fetchCrewProfile(crewId: String): CrewProfile
    suspend fun fetchCrewMembers(crewId: String): List<CrewMember>
    /**
     * Nullable, so callers must handle a crew for which no conversation is returned.
     */
    suspend fun findCrewConversation(crewId: String): Conversation?
    suspend fun fetchCrewRooms(crewId: String, page: Int): List<Room>
    /**
     * Neither leaveCrew nor disbandCrew takes a crew id, so the implementation decides which crew
     * is affected.
     */
    suspend fun leaveCrew(): Boolean
    suspend fun disbandCrew(): Boolean
    suspend fun createCrew(data: CreateCrewData): Crew
    /**
     * Unlike createCrew, this returns a nullable Crew, so callers must handle a join that yields
     * none.
     */
    suspend fun joinCrew(id: String): Crew?
    suspend fun updateUserRank(userId: String, rank: CrewRank)
    suspend fun fetchCrewJoinRequests(): List<User>
    suspend fun fetchCrewSentInvites(crewId: String): List<User>
    suspend fun sendCrewInvitation(userId: String): Boolean
    suspend fun cancelCrewInvite(userId: String, crewId: String): Boolean
    /**
     * Pages by the last loaded member's id; the first page passes an empty id.
     */
    suspend fun getCrewEventDetails(
        crewId: String,
        eventId: String,
        themeIx: Int,
        lastUserId: String,
    ): CrewEventDetails
    /**
     * CrewPerformanceViewModel emits this list unchanged as its Loaded state.
     */
    suspend fun getCrewEventResults(crewId: String): List<CrewEventResult>
}
