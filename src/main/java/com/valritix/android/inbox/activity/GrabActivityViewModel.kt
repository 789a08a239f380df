/*
 * Room-linked activity row of view type 4 with a timestamp and nullable background colour.
 */
package com.valritix.android.inbox.activity

import com.valritix.android.jmodel.room.model.RoomAddressModel

data class GrabActivityViewModel(
    val title: CharSequence,
    val furnitureId: String,
    val room: RoomAddressModel,
    val timestamp: Long,
    val backgroundColor: Int?
) : ActivityViewModel() {
    override fun getViewType() = 4

    /**
     * Built from the title alone, so two rows with equal titles diff as one item.
     */
    override fun getId(): String = "GrabActivityViewModel$title"

    companion object
}
