/*
 * Suspending contract for reading item collections, either once by id or as a stream of updates.
 */
package com.hr.shop

import com.hr.models.shop.ItemCollection
import com.hr.models.shop.ItemCollectionUpdate
import kotlinx.coroutines.flow.Flow

interface ShopCollectionService {
    suspend fun fetchItemCollection(collectionId: String): ItemCollection
    suspend fun observeItemCollectionUpdates(): Flow<ItemCollectionUpdate>
}
