/*
 * Common contract for the rows of the room info drawer: an id and a view type.
 */
package com.hr.room

sealed interface RoomInfoDrawerDisplayItem {
    /**
     * Identifies the row within the drawer list.
     */
    val id: String
    @ItemViewType
    fun viewType(): Int
}
