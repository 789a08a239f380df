package com.hr.crew.members.pending

import com.hr.models.User
import com.hr.models.strings.Strings

/**
 * A row of the pending crew members list: a section header, a join request, a sent invite, the
 * divider between the sections, or the empty row.
 */
sealed class PendingCrewMemberDisplayItem {
    data class Header(val string: Strings) : PendingCrewMemberDisplayItem()
    data class PendingUserRequest(val user: User) : PendingCrewMemberDisplayItem()
    data class SentUserInvite(val user: User) : PendingCrewMemberDisplayItem()
    object Divider : PendingCrewMemberDisplayItem()
    object Empty : PendingCrewMemberDisplayItem()
}
