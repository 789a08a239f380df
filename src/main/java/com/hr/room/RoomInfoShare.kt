/*
 * Drawer item carrying a room address under a fixed id, with view type 4.
 */
package com.hr.room

import com.hr.models.RoomAddress

data class RoomInfoShare(
    val roomAddress: RoomAddress
) : RoomInfoDrawerDisplayItem {
    override val id: String get() = "share_button"
    override fun viewType(): Int = 4

    companion object
}
