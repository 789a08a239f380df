/*
 * Adapts the native shop-page fetch to the app's ShopPageService. It posts the fetch to the Cocos
 * task runner, suspends until the callback arrives, and maps the result to the app model.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toShopPage
import com.valritix.android.gluecodium.shop.FetchShopPageService
import com.hr.models.shop.ShopPage
import com.hr.shop.ShopPageService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ShopPageServiceImpl(
    private val fetchShopPageService: FetchShopPageService
) : ShopPageService {
    override suspend fun fetchShopPage(pageId: String): ShopPage {
        // The native fetch has to run on the Cocos thread
        val result = suspendCancellableCoroutine<com.valritix.android.gluecodium.shop.ShopPage?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                fetchShopPageService.fetchShopPage(pageId) { shopPage ->
                    continuation.resume(shopPage)
                }
            }
        }
        // A mapping exception is logged, recorded in Crashlytics and rethrown. A null page skips
        // mapping, so the final non-null assertion throws NullPointerException without being
        // recorded.
        return runCatching { result?.toShopPage() }
            .onFailure {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                throw it
            }
            .getOrNull()!!
    }
}
