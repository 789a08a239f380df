/*
 * Turns the notifier's popup callbacks into a cold Flow of IapSale: each collection registers its
 * own observer, maps each notified item with toSale, and invalidates the token when collection
 * ends.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toSale
import com.valritix.android.gluecodium.sales.InAppPurchaseSaleNotifier
import com.hr.models.IapSale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class IapSaleServiceImpl(
    private val inAppPurchaseSaleNotifier: InAppPurchaseSaleNotifier
) {

    fun observeIapSales(): Flow<IapSale> = callbackFlow {
        val token = inAppPurchaseSaleNotifier.observeShowPurchasePopup {
            trySend(it.toSale())
        }

        awaitClose {
            token.invalidate()
        }
    }
}
