/*
 * Declares loading all owned items, searching them into descriptor IDs, and dp-to-pixel
 * conversion.
 */
package com.hr.inventoryItemPicker

import com.hr.models.DescriptorId

interface OwnedInventoryItemsService {
    suspend fun getAllOwnedItems(): OwnedInventoryItems
    suspend fun searchForItems(query: String, items: OwnedInventoryItems): Set<DescriptorId>
    fun dpToPx(dp: Int): Int
}
