package com.hr.models

/**
 * Everything the item dialog shows about one item: the item, its descriptor, the owned copies
 * (null when none are owned) and its active boost.
 */
data class UniversalItemView(
    val gameItem: GameItem,
    val descriptor: UniversalItemDescriptorView,
    val owned: UniversalItemOwnedView?,
    val boost: ItemBoost?,
)

/**
 * Only the field of the item's own kind is set; the others stay null.
 */
data class UniversalItemDescriptorView(
    val id: String,
    val name: String,
    val description: String,
    val shopAttributes: ShopAttributes,
    val updatedAt: Timestamp,
    val clothing: ClothingShoppable?,
    val furnitureShoppable: FurnitureShoppable?,
    val emote: EmoteShoppable?,
    val pet: PetShoppable?,
    val customCurrency: CustomCurrencyDescriptor?,
)

data class UniversalItemOwnedView(
    val ownedAmount: Amount,
    val starred: Boolean,
    val newlyAcquired: Boolean,
)
