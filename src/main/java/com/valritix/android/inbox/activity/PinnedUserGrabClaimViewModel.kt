/*
 * Holds the data for one pinned activity row: a title, furniture id, room and timestamp, with
 * optional color, grab id and type, reported as view type 6.
 */
package com.valritix.android.inbox.activity

import com.valritix.android.jmodel.inbox.model.PinnedActivityType
import com.valritix.android.jmodel.room.model.RoomAddressModel

data class PinnedUserGrabClaimViewModel(
    val title: CharSequence,
    val furnitureId: String,
    val room: RoomAddressModel,
    val timestamp: Long,
    val backgroundColor: Int?,
    val grabId: String?,
    val type: PinnedActivityType?
) : ActivityViewModel() {
    override fun getViewType(): Int = 6

    override fun getId(): String {
        // The id is built from the title alone, so two entries with equal titles share an id.
        return "PinnedUserGrabClaimModel$title"
    }

    companion object
}
