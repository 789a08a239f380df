/*
 * Describes looking up store product details for one in-app purchase id.
 */
package com.hr.iap

import com.hr.models.purchase.SkuDetails

interface IapPriceSource {
    // Warning - throws SkuDetailsNotFoundException
    suspend fun getSkuDetails(iapId: String): SkuDetails
}
