/*
 * Implements the inventory service by handing owned-item fetches to LocalUserBridge, grab item ids
 * to ShopBridge and text searches to DescriptorBridge. Each search narrows a caller-supplied list
 * of ids and skips the bridge when the query is empty.
 */
package com.valritix.android.bridge

import com.hr.inventory.ItemInventoryService
import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.Identifier
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort

class BridgeItemInventoryService(private val localUserBridge: LocalUserBridge, private val descriptorBridge: DescriptorBridge, private val shopBridge: ShopBridge): ItemInventoryService {

    override suspend fun fetchOwnedClothing(filter: InventoryFilter, sort: InventorySort): List<Clothing> {
        return localUserBridge.fetchOwnedClothingItems(filter, sort)
    }

    override suspend fun fetchOwnedFurniture(filter: InventoryFilter, sort: InventorySort): List<Furniture> {
        return localUserBridge.fetchOwnedFurnitureItems(filter, sort)
    }

    override suspend fun fetchOwnedEmotes(filter: InventoryFilter, sort: InventorySort): List<Emote> {
        return localUserBridge.fetchOwnedEmoteItems(filter, sort)
    }

    override suspend fun fetchActiveGrabItemIds(): List<Identifier> {
        return shopBridge.fetchActiveGrabItemIds()
    }

    override suspend fun searchClothing(query: String, inputSet: List<String>): Set<String> {
        // An empty query skips the descriptor lookup and returns every input id as a set, so
        // duplicates collapse: [a, a, b] yields {a, b}.
        if (query == null || query.isEmpty()) return inputSet.toSet()
        // A non-empty query passes the ids as an array to the descriptor bridge, and its result is
        // returned as is.
        return descriptorBridge.searchClothing(query, inputSet.toTypedArray())
    }

    override suspend fun searchFurniture(query: String, inputSet: List<String>): Set<String> {
        // Same empty-query rule as clothing search.
        if (query == null || query.isEmpty()) return inputSet.toSet()
        return descriptorBridge.searchFurniture(query, inputSet.toTypedArray())
    }

    override suspend fun searchEmotes(query: String, inputSet: List<String>): Set<String> {
        // Same empty-query rule as clothing search.
        if (query == null || query.isEmpty()) return inputSet.toSet()
        return descriptorBridge.searchEmotes(query, inputSet.toTypedArray())
    }
}
