/*
 * Drawer item carrying a member count, with a fixed id and view type 5.
 */
package com.hr.room

data class RoomInfoDrawerMemberCount(val count: Int) : RoomInfoDrawerDisplayItem {
    override val id: String get() = "member_count"
    override fun viewType(): Int = 5

    companion object
}
