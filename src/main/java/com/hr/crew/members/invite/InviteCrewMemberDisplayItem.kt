/*
 * Rows shown in the invite list: a divider, a section header carrying a Strings value, or a
 * selectable user row.
 */
package com.hr.crew.members.invite

import com.hr.models.UserStatus
import com.hr.models.strings.Strings

sealed class InviteCrewMemberDisplayItem {
    object Divider : InviteCrewMemberDisplayItem()
    data class Header(val string: Strings) : InviteCrewMemberDisplayItem()
    data class UserItem(val userStatus: UserStatus, val isSelected: Boolean) : InviteCrewMemberDisplayItem()
}
