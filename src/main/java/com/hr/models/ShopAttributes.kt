package com.hr.models

import java.io.Serializable

/**
 * Data class for shop attributes
 * @property price of item
 * @property rarity of item
 * @property tradable whether the item can be traded
 * @property sortPriority Sort priority of the item
 * @property sellPrice The price gained when this item is sold.
 * @property creators List of creator's IDs
 * @property itemDescriptionKey Key associated with the item description for display purposes
 */
data class ShopAttributes(
    val price: Price?,
    val rarity: Rarity,
    val tradable: Tradable,
    val sortPriority: SortPriority,
    val sellPrice: Price?,
    val creators: List<String>,
    val itemDescriptionKey: String?,
) : Serializable
