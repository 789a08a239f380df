/*
 * Tracks a gold purchase taken from cache, reading the sku out of the stored purchase JSON.
 */
package com.valritix.android.usecase.login

import com.android.billingclient.api.Purchase
import com.valritix.android.analytics.ShopTracking
import io.reactivex.functions.Action

class TrackBoughtGoldAction(
        private val purchaseJson: String,
        private val success: Boolean
) : Action {
    override fun run() {
        Purchase(purchaseJson, "")
                .let {
                    // Dividing milliseconds by 1000 gives Unix seconds, narrowed to Int.
                    ShopTracking.BoughtGoldFromCache(success, it.sku, (System.currentTimeMillis() / 1000).toInt())
                }.track()
    }
}
