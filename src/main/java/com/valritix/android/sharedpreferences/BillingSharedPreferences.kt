/*
 * Declares the billing caches: purchase records keyed by order id, a separate list of purchase
 * strings, and IAP-to-sale mappings looked up by SKU.
 */
package com.valritix.android.sharedpreferences

import com.hr.models.purchase.CachedIapSale
import com.hr.models.purchase.CachedPurchases

interface BillingSharedPreferences {
    /**
     * SharedPreferencesManager's implementation never returns null here; it returns an empty list
     * instead.
     */
    fun getCachedPurchases(): List<String>?
    fun cachePurchase(orderId: String, purchaseJson: String, signature: String)
    fun getExtendedCachedPurchases(): CachedPurchases?
    fun cacheIapSale(sale: CachedIapSale)
    fun getIapSaleFromCache(saleSku: String): CachedIapSale?
    fun removePurchaseFromCache(purchaseJson: String)
    fun removeIapSaleFromCache(saleSku: String)
    fun removeExtendedCachedReceipt(orderId: String)
}
