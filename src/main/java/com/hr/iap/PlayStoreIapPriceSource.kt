/*
 * Resolves one purchase id to its product details by querying the billing manager for that id
 * alone, and throws SkuDetailsNotFoundException when no entry matches.
 */
package com.hr.iap

import com.hr.models.purchase.SkuDetails

class PlayStoreIapPriceSource(
    private val billingManager: BillingManager
) : IapPriceSource {

    override suspend fun getSkuDetails(iapId: String): SkuDetails {
        val skuDetails = billingManager.querySkuDetails(listOf(iapId)).firstOrNull { skuDetails ->
            skuDetails.sku == iapId
        }
        return skuDetails ?: throw SkuDetailsNotFoundException(iapId)
    }
}
