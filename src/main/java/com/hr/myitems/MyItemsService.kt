package com.hr.myitems

import com.hr.models.Clothing
import com.hr.models.DescriptorId
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.inventory.InventoryFilter

/**
 * Expose the MyItems functionality as a service
 */
interface MyItemsService {

    /**
     * Fetch clothing item this dude has
     */
    suspend fun getMyClothing(filter: InventoryFilter): List<Clothing>

    /**
     * Fetch emotes item this dude has
     */
    suspend fun getMyEmotes(filter: InventoryFilter): List<Emote>

    /**
     * Fetch misc items this dude has
     */
    suspend fun getMyMiscItems(): List<GameItem>

    /**
     * Fetch furniture items this dude has
     */
    suspend fun getMyFurniture(filter: InventoryFilter): List<Furniture>

    /**
     * Fetch event items this dude has
     */
    suspend fun getMyEventItems(): List<GameItem>

    /**
     * Do a search for an item in a collection
     *
     * Returns the ids of the matching items from the query
     *
     * @param query The search query to match against
     * @param items The collection to search in
     * @param type The kind of game item to search for
     */
    suspend fun searchForItems(query: String, items: List<MyDisplayItem>, type : GameItemType): Set<DescriptorId>
}
