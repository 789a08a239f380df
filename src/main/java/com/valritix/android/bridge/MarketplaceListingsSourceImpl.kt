/*
 * Fetches the next page of marketplace listings for one game item, using the same pattern as the
 * item source. Work is posted to the Cocos task runner, the service's callback resumes the
 * coroutine, and the result is mapped to app listings. Paging state and reset belong to the
 * service.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toMarketplaceListing
import com.valritix.android.gluecodium.marketplace.GetMarketplaceListingsService
import com.hr.models.GameItem
import com.hr.models.MarketplaceListing
import com.hr.shop.marketplace.alllistings.details.MarketplaceListingsSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MarketplaceListingsSourceImpl(
    private val service: GetMarketplaceListingsService,
) : MarketplaceListingsSource {

    override suspend fun getNextPage(item: GameItem): List<MarketplaceListing> {
        val response = suspendCancellableCoroutine<List<com.valritix.android.gluecodium.marketplace.MarketplaceListing>?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                // The app item is converted to the service's item type inside the task, and the
                // callback value, which may be null, resumes the caller.
                service.fetchNextListings(item.toGameItem()) {
                    continuation.resume(it)
                }
            }
        }
        return try {
            // A null response gives an empty list. Mapping errors are logged, recorded and
            // rethrown.
            response?.map { it.toMarketplaceListing() } ?: emptyList()
        } catch (t: Throwable) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
            throw t
        }
    }

    override fun isNextPageAvailable(): Boolean {
        return service.isNextPageAvailable
    }

    override fun clear() {
        service.clear()
    }
}
