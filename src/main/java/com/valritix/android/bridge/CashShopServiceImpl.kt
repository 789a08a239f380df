/*
 * Fetches the cash shop by posting the request to the cocos task runner and suspending until its
 * callback delivers a result, then maps that result to the shared CashShop model. A null shop
 * yields null, and a mapping failure is printed, recorded and rethrown.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toCashShop
import com.hr.models.shop.CashShop
import com.hr.shop.cash.CashShopService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

public class CashShopServiceImpl(private val service: com.valritix.android.gluecodium.shop.CashShopService) : CashShopService {
    override suspend fun fetchCashShop(): CashShop? {
        val result = suspendCancellableCoroutine<com.valritix.android.gluecodium.shop.CashShop?> { cb ->
            BridgeModule.cocosTaskRunner().postTask {
                service.fetchCashShop { shop ->
                    cb.resume(shop)
                }
            }
        }
        // Mapping failures are reported to Crashlytics and rethrown
        return runCatching { result?.toCashShop() }
            .onFailure { e ->
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                // Because the failure is rethrown here, getOrNull only ever returns the mapped
                // shop or null from a null result.
                throw e
            }
            .getOrNull()
    }
}
