/*
 * Drives a shop collection screen as an MVI state machine that starts Idle and moves to Loaded. An
 * Init input fetches the collection, totals its limited stock, turns it into a flat list of
 * display items and starts listening for updates. Each matching update is fed back in as an Update
 * input, which rebuilds the items from the new collection and stock. Selecting an offer emits no
 * state; it pushes a CollectionItem built from the current Loaded collection onto itemSelections.
 */
package com.hr.shop

import com.hr.models.CollectionItem
import com.hr.models.Timestamp
import com.hr.models.shop.ItemCollection
import com.hr.models.shop.LimitedSaleType
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ShopCollectionViewModel(private val service: ShopCollectionService): Mvi<ShopCollectionViewModel.Input, ShopCollectionViewModel.State>(State.Idle) {
    sealed class State {
        object Idle: State()

        data class Loaded(
            val collection: ItemCollection,
            val items: List<ShopCollectionDisplayItem>
        ): State()
    }

    sealed class Input {
        data class Init(val collectionId: String): Input()

        data class Update(val collection: ItemCollection, val stock: Long): Input()

        data class SelectOffer(val offerItem: ShopCollectionDisplayItem.OfferItem): Input()
    }

    private var updatesJob: Job? = null

    /**
     * With one extra buffer slot, tryEmit can hand over a selection without suspending; if that
     * slot is still full it returns false and the selection is dropped, and with no subscriber the
     * value is not kept.
     */
    val itemSelections: MutableSharedFlow<CollectionItem> = MutableSharedFlow(extraBufferCapacity = 1)

    fun init(collectionId: String) = input(Input.Init(collectionId))

    fun selectOffer(offerItem: ShopCollectionDisplayItem.OfferItem) = input(Input.SelectOffer(offerItem))

    override fun handleInput(input: Input) = when (input) {
        is Input.Init -> doInit(input.collectionId)
        is Input.Update -> doUpdate(input.collection, input.stock)
        is Input.SelectOffer -> doSelectOffer(input.offerItem)
    }

    private fun doInit(collectionId: String): Flow<State> = flow {
        // A thrown fetch error or a null collection emits nothing, so the previous state stays in
        // place.
        runCatching {
            service.fetchItemCollection(collectionId)
        }.onSuccess { collection ->
            if (collection != null) {
                // Total stock adds up every offer in all sections, e.g. offers of 3 and 2 in one
                // section and 5 in another give 10.
                val stock = collection.sections.sumOf { it.offers.sumOf { it.limitedStockRemaining } }

                val items = collection.generateDisplayItems(stock)

                // Observation starts only after a successful fetch, and before the Loaded state is
                // emitted.
                observeCollectionUpdates(collectionId)

                emit(State.Loaded(collection, items))
            }
        }
    }

    private fun ItemCollection.generateDisplayItems(stock: Long): List<ShopCollectionDisplayItem> {
        val items = mutableListOf<ShopCollectionDisplayItem>()

        items += ShopCollectionDisplayItem.Banner(title, banner, primaryImage, backgroundColor, limitedSaleType, startsAt, expiresAt, stock)

        if (limitedSaleType == LimitedSaleType.LimitedStock) {
            items += ShopCollectionDisplayItem.LimitedStockSaleCaption
        }

        explanation?.also {
            items += ShopCollectionDisplayItem.Explanation(it)
        }

        val now = Timestamp.now()
        // Only collections flagged with an expiration can count as expired.
        val hasExpired = hasExpiration && now.isAfter(expiresAt)
        val anyFree = freePurchasesCount > 0L
        val isLimitedStock = limitedSaleType == LimitedSaleType.LimitedStock

        sections.forEachIndexed { sectionIndex, section ->
            section.description?.also {
                items += ShopCollectionDisplayItem.SectionItem(section)
            }

            val offers = section.offers.mapIndexed { offerIndex, offer ->
                // Expired collections show no remaining stock
                val remaining = if(hasExpired) null else offer.limitedStockRemaining

                val adjustedOffer = offer.copy(limitedStockRemaining = remaining ?: 0L)

                // In a limited-stock sale an expired collection marks every offer sold out,
                // because remaining becomes null and is read as 0.
                val soldOut = limitedSaleType == LimitedSaleType.LimitedStock && (remaining ?: 0L) == 0L

                ShopCollectionDisplayItem.OfferItem(adjustedOffer, sectionIndex, offerIndex, anyFree, hasExpired, soldOut, isLimitedStock)
            }

            items += offers

            // Dividers go between sections only, so three sections get two.
            if (sectionIndex != sections.lastIndex) {
                items += ShopCollectionDisplayItem.Divider
            }
        }

        return items
    }

    private fun observeCollectionUpdates(collectionId: String) {
        // Cancelling first stops a repeated Init from leaving an older observer that feeds Updates
        // for a previous collection id.
        updatesJob?.cancel()

        updatesJob = launch {
            service.observeItemCollectionUpdates()
                .filter { it.collectionId == collectionId }
                .collect { update ->
                    update.collection?.also {
                        // Updates without a collection are skipped; the stock shown comes from the
                        // update's own total rather than being summed again.
                        input(Input.Update(it, update.totalLimitedStockLeft))
                    }
                }
        }
    }

    private fun doUpdate(collection: ItemCollection, stock: Long): Flow<State> = flow {
        val items = collection.generateDisplayItems(stock)

        emit(State.Loaded(collection, items))
    }

    private fun doSelectOffer(item: ShopCollectionDisplayItem.OfferItem): Flow<State> = flow {
        (state as? State.Loaded)?.also {
            val collectionItem = CollectionItem(item.offer, it.collection, item.sectionIndex, item.offerIndex, item.isFree)

            itemSelections.tryEmit(collectionItem)
        }
    }
}
