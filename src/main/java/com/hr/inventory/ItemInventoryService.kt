/*
 * Declares suspending calls that fetch the user's owned furniture, emotes and clothing under a
 * filter and sort, list active grab item IDs, and search each category by term.
 */
package com.hr.inventory

import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.Identifier
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort

/**
 * Bridge service to retrieve and search the user's inventory.
 */
internal interface ItemInventoryService {

    suspend fun fetchOwnedFurniture(filter: InventoryFilter, sort: InventorySort): List<Furniture>

    suspend fun fetchOwnedEmotes(filter: InventoryFilter, sort: InventorySort): List<Emote>

    suspend fun fetchOwnedClothing(filter: InventoryFilter, sort: InventorySort): List<Clothing>


    suspend fun fetchActiveGrabItemIds(): List<Identifier>

    /**
     * Searches take the term plus a list of descriptor strings and return a Set, so any repeated
     * result appears once.
     */
    suspend fun searchFurniture(searchTerm: String, furnitureDescriptors: List<String>): Set<String>

    suspend fun searchClothing(searchTerm: String, clotheDescriptors: List<String>): Set<String>

    suspend fun searchEmotes(searchTerm: String, emoteDescriptors: List<String>): Set<String>
}
