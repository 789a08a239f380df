/*
 * Serves the user's owned items and item search to MyItemsService. Inventory lists come from
 * LocalUserBridge, and every inventory query asks for the InUse sort. Search sends clothing,
 * furniture and emote queries to DescriptorBridge, scoped to the ids of the items currently shown.
 * Any other type is matched locally against the text of misc items.
 */
package com.valritix.android.bridge

import com.hr.models.Clothing
import com.hr.models.DescriptorId
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.FurnitureType
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.myitems.MyDisplayItem
import com.hr.myitems.MyItemsService

class MyItemsServiceImpl(
    private val localUserBridge: LocalUserBridge,
    private val descriptorBridge: DescriptorBridge
) : MyItemsService {
    override suspend fun getMyClothing(filter: InventoryFilter): List<Clothing> {
        return localUserBridge.fetchOwnedClothingItems(filter, InventorySort.InUse)
    }

    /**
     * Gold bar furniture is removed after the fetch, so it never shows among owned furniture,
     * whatever the filter allows.
     */
    override suspend fun getMyFurniture(filter: InventoryFilter): List<Furniture> {
        return localUserBridge.fetchOwnedFurniture(filter, InventorySort.InUse)
            .filterNot { it.shoppable.type == FurnitureType.GoldBar }
    }

    override suspend fun getMyEmotes(filter: InventoryFilter): List<Emote> {
        return localUserBridge.fetchOwnedEmoteItems(filter, InventorySort.InUse)
    }

    override suspend fun getMyMiscItems(): List<GameItem> {
        return localUserBridge.getOwnedMiscellaneousItems()
    }

    /**
     * The returned set holds only ids of items passed in. An empty items list gives an empty scope
     * for the bridge calls and no local matches.
     */
    override suspend fun searchForItems(
        query: String,
        items: List<MyDisplayItem>,
        type: GameItemType
    ): Set<DescriptorId> {
        // Items whose itemId is null are dropped by mapNotNull before the id array is built, so
        // they can never be returned as matches.
        val matches = when (type) {
            GameItemType.Clothing ->
                descriptorBridge.searchClothing(query, items.mapNotNull { it.itemId?.value }.toTypedArray())

            GameItemType.Furniture ->
                descriptorBridge.searchFurniture(query, items.mapNotNull { it.itemId?.value }.toTypedArray())

            GameItemType.Emote ->
                descriptorBridge.searchEmotes(query, items.mapNotNull { it.itemId?.value }.toTypedArray())

            else ->
                searchMyItems(query, items)
        }
        // Bridge matches may repeat, but converting to a set keeps one DescriptorId per id.
        return matches.map { DescriptorId(it) }.toSet()
    }

    private fun searchMyItems(query: String, items: List<MyDisplayItem>): Set<String> {
        return items
            .filter {
                // The query matches as a substring with case ignored, so "hat" matches "Top Hat".
                // Display items of any other kind never match here.
                if (it is MyDisplayItem.Misc) {
                    val misc = it.misc
                    // Items without text are matched against their id instead
                    (misc.text?.value ?: " ${misc.id?.value}").contains(query, true)
                } else {
                    false
                }
            }
            .mapNotNull { it.itemId?.value }
            .toSet()
    }

    override suspend fun getMyEventItems(): List<GameItem> {
        return localUserBridge.getOwnedEventItems()
    }
}
