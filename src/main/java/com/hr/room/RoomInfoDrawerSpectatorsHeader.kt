/*
 * Drawer header item holding a spectator count, with a fixed id and view type 2.
 */
package com.hr.room

data class RoomInfoDrawerSpectatorsHeader(val spectatorCount: Int) : RoomInfoDrawerDisplayItem {
    override val id: String get() = "spectators_header"
    override fun viewType(): Int = 2

    companion object
}
