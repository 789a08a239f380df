package com.hr.crew.members

import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewRank

sealed class CrewMembersDisplayItem {
    /**
     * One row in the crew member list; localRank and localPermissions hold edits separately from
     * crewMember until they are applied.
     */
    data class CrewMemberItem(
        val crewMember: CrewMember,
        val shouldShowOptions: Boolean,
        val shouldShowOnlineStatus: Boolean,
        /**
         * The rank used for this view when editing rank options for the associated [crewMember].
         */
        val localRank: CrewRank,
        val localPermissions: Set<CrewPermission>,
    ) : CrewMembersDisplayItem()

    /**
     * Single row for inviting a member, shown apart from member rows.
     */
    object InviteMemberItem : CrewMembersDisplayItem()
}
