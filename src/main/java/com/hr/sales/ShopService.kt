/*
 * Declares the shop operations as suspending lookups: token collection ids, page links per
 * descriptor, furniture, IAP sales and gold purchase.
 */
package com.hr.sales

import com.hr.models.DescriptorId
import com.hr.models.FurnitureShoppable
import com.hr.models.IapSale
import com.hr.models.ShopPageLink
import com.hr.models.purchase.CachedIapSale

interface ShopService {
    suspend fun getRoomBoostTokenItemCollectionId(): String?
    suspend fun getRoomVoiceTokenItemCollectionId(): String?
    suspend fun fetchShopPageLinks(descriptorIds: List<DescriptorId>): Map<DescriptorId, List<ShopPageLink>>
    suspend fun getFurnitureShoppable(id: String): FurnitureShoppable?
    suspend fun getIAPSale(sku: String): IapSale?
    suspend fun purchaseGold(
        goldBundleKey: String,
        goldBundleIndex: String,
        iapSale: CachedIapSale? = null
    ): PurchaseGoldResult

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun cacheIapSale(sale: CachedIapSale)
}
