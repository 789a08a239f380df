/*
 * Pages through the user's marketplace listings. The mutable query and filter are read on each
 * getNextPage call. The fetch runs on the cocos task runner, and its callback resumes the waiting
 * coroutine. The service keeps the paging state, so clear resets it and isNextPageAvailable
 * reports it.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toMyListing
import com.valritix.android.bridge.mapper.toMyListingType
import com.valritix.android.gluecodium.marketplace.GetMyMarketplaceListingsService
import com.valritix.android.gluecodium.marketplace.MyListingSearch
import com.hr.models.MyListing
import com.hr.models.MyListingFilter
import com.hr.shop.marketplace.mylistings.MyListingsSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MyListingsSourceImpl(private val service: GetMyMarketplaceListingsService) :
    MyListingsSource {

    override var query: String? = null
    override var filter: MyListingFilter = MyListingFilter.ALL

    override suspend fun getNextPage(): List<MyListing> {
        // The coroutine stays suspended until the service calls back. A null result from the
        // service becomes an empty list below.
        val listings = suspendCancellableCoroutine<List<com.valritix.android.gluecodium.marketplace.MyListing>?> { cont ->
            BridgeModule.cocosTaskRunner().postTask {
                service.fetchNextMyListingsPage(
                    MyListingSearch(query, filter.toMyListingType())
                ) {
                    cont.resume(it)
                }
            }
        }
        // A mapping failure is printed and sent to Crashlytics, then rethrown to the caller, so
        // getOrNull only ever sees a successful result.
        return runCatching { listings?.map { it.toMyListing() } }
            .onFailure {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                throw it
            }
            .getOrNull() ?: emptyList()
    }

    override fun isNextPageAvailable(): Boolean {
        return service.isNextPageAvailable()
    }

    override fun clear() {
        service.clear()
    }
}
