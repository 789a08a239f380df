/*
 * Immutable record grouping a title, room address, furniture id, rarity and item limit for one
 * activity.
 */
package com.valritix.android.jmodel.inbox.model

import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.room.model.RoomAddressModel

data class ActivityGrabMetadataModel(
    val title: String,
    val room: RoomAddressModel,
    val furnitureId: String,
    val rarityType: ItemRarityType,
    val itemsLimit: Int
)
