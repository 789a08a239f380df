package com.hr.inventoryItemPicker

import com.hr.models.Identifier
import com.hr.sellItems.DisplayOwnedItem

/**
 * Groups owned items by kind for the picker.
 */
data class OwnedInventoryItems(
    val clothing: List<DisplayOwnedItem.ClothingDisplayItem>,
    val furniture: List<DisplayOwnedItem.FurnitureDisplayItem>,
    val emotes: List<DisplayOwnedItem.EmoteDisplayItem>,
    val pets: List<DisplayOwnedItem.PetDisplayItem>,
    // IDs of items that are unavailable; empty by default
    val unavailableItems: List<Identifier> = emptyList()
)
