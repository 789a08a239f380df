/*
 * Pinned-activity payload describing a claimable grab: its id, title, furniture, amount, update
 * time and room.
 */
package com.valritix.android.jmodel.inbox.model

import com.valritix.android.jmodel.room.model.RoomAddressModel

data class PinnedActivityGrabToClaimModel(
    val grabId: String,
    val title: String,
    val furnitureId: String,
    val amount: Int,
    val updatedAt: Long,
    val room: RoomAddressModel
): PinnedActivityData
