/*
 * Declares suspending purchases: a game item yields a Boolean, a collection item a richer result.
 */
package com.hr.shop

import com.hr.models.CollectionItem
import com.hr.models.GameItem
import com.hr.models.shop.PurchaseCollectionItemResult

interface PurchaseItemService {

    suspend fun purchaseItem(item: GameItem): Boolean

    suspend fun purchaseCollectionItem(collectionItem: CollectionItem): PurchaseCollectionItemResult
}
