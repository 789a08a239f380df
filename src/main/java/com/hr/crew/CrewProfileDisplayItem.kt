/*
 * Models the rows of a crew profile screen as one sealed type. A single list can then mix profile
 * data, a member summary, room entries, headers and the create-room and no-rooms placeholders.
 */
package com.hr.crew

import com.hr.models.Room
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewProfile
import com.hr.models.strings.Strings

sealed class CrewProfileDisplayItem {
    /**
     * leaveCrewStatus is private, so it cannot be read from outside, but it still takes part in
     * equals, hashCode and copy.
     */
    data class CrewProfileData(
        val crewProfile: CrewProfile,
        val isLocalCrew: Boolean,
        val crewConversationId: String?,
        private val leaveCrewStatus: CrewProfileViewModel.LeaveCrewStatus,
        val crewActionState: CrewProfileViewModel.CrewActionState
    ) : CrewProfileDisplayItem()

    /**
     * numMembers is passed in rather than taken from members.size, so the two can differ.
     */
    data class CrewMembers(
        val members: List<CrewMember>,
        val numMembers: Int,
        val maxMembers: Int,
        val joinRequestCount: Int,
        val isLocalUserAdmin: Boolean,
    ) : CrewProfileDisplayItem()

    /**
     * CreateRoom and NoCrewRooms are objects, so each has one shared instance.
     */
    object CreateRoom : CrewProfileDisplayItem()

    object NoCrewRooms : CrewProfileDisplayItem()

    data class CrewRoom(val room: Room) : CrewProfileDisplayItem()

    data class Header(val string: Strings) : CrewProfileDisplayItem()
}
