/*
 * Room info drawer row for one room member, with boost count, voice chat, local user and owner
 * flags.
 */
package com.hr.room

import com.hr.models.User

data class RoomInfoDrawerMember(
    val user: User,
    val numberOfBoosts: Int,
    val isVoiceChatActive: Boolean,
    val isLocal: Boolean,
    val isRoomOwner: Boolean,
) : RoomInfoDrawerDisplayItem {
    /**
     * The member's user id serves as the row id.
     */
    override val id: String
        get() = user.id.value
    /**
     * Member rows use view type 0.
     */
    override fun viewType(): Int = 0

    companion object
}
