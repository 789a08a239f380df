/*
 * Turns the callback-based marketplace item service into a suspending, paged item source. Each
 * getNextPage call posts work to the Cocos task runner, which builds a request from the query and
 * the current filters and then resumes the coroutine with the service callback's result, mapped to
 * app models. Page availability and reset are handled by the service.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toItemRarity
import com.valritix.android.bridge.mapper.toMarketplaceItem
import com.valritix.android.bridge.mapper.toNucleusClothingType
import com.valritix.android.bridge.mapper.toNucleusColorTag
import com.valritix.android.gluecodium.marketplace.FetchItemsRequest
import com.valritix.android.gluecodium.marketplace.GetMarketplaceItemsService
import com.hr.models.ClothingType
import com.hr.models.ColorTag
import com.hr.models.MarketplaceItem
import com.hr.models.Query
import com.hr.models.Rarity
import com.hr.shop.marketplace.alllistings.MarketplaceItemsSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MarketplaceItemsSourceImpl(
    private val service: GetMarketplaceItemsService,
) : MarketplaceItemsSource {

    /**
     * Assigning a filter sends nothing; the filters are only read when a later page request is
     * built.
     */
    override var rarity: Rarity = Rarity.None
    override var colorTags: Set<ColorTag> = emptySet()
    override var clothingTypes: Set<ClothingType> = emptySet()

    override suspend fun getNextPage(query: Query?): List<MarketplaceItem> {
        val response = suspendCancellableCoroutine<List<com.valritix.android.gluecodium.marketplace.MarketplaceItem>?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                // The request is built inside the posted task, so the filters are read when the
                // task runs, not when getNextPage is called; a null query sends a null value.
                val fetchItemsRequest = FetchItemsRequest(
                    query?.value,
                    rarity.toItemRarity(),
                    colorTags.toList().map { it.toNucleusColorTag() },
                    clothingTypes.toList().map { it.toNucleusClothingType() },
                )
                service.fetchNextItemsPage(fetchItemsRequest) {
                    continuation.resume(it)
                }
            }
        }
        return try {
            // A null response becomes an empty list. A mapping failure is printed, recorded to
            // Crashlytics and rethrown to the caller.
            response?.map { it.toMarketplaceItem() } ?: emptyList()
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
