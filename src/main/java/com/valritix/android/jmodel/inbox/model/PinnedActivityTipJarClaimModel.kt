/*
 * Pinned-activity payload for a claimable tip jar: its room, gold earned, furniture and render
 * state, update value and id.
 */
package com.valritix.android.jmodel.inbox.model

import com.valritix.android.jmodel.room.model.RoomAddressModel

data class PinnedActivityTipJarClaimModel(
    val room: RoomAddressModel,
    val goldEarned: CurrencyModel,
    val furnitureId: String,
    val furnitureRenderState: String,
    val updatedIn: Int,
    val tipJarId: String
): PinnedActivityData
