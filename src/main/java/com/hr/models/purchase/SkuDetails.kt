/*
 * Product listing details that turn the stored micro-unit amount into an IapPrice.
 */
package com.hr.models.purchase

import com.hr.models.IapPrice

data class SkuDetails(
    val sku: String,
    val displayPrice: String,
    private val priceMicros: Long,
    private val currencyCode: String,
    val originalJson: String
) {
    /**
     * Recomputed on each access rather than stored.
     */
    val price: IapPrice
        get() {
            // Prices are reported in micro-units of the currency
            val priceUnits = priceMicros / 1_000_000f
            return IapPrice(priceUnits, currencyCode)
        }
}
