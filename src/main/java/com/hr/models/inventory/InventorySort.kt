/*
 * Enumerates the keys an inventory list can be sorted by, plus None.
 */
package com.hr.models.inventory

enum class InventorySort {
    None,
    InUse,
    UpdatedAt,
    ItemType,
    Rarity,
}
