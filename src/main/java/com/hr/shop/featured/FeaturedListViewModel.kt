/*
 * Holds the link list for one shop page as Idle or Loaded state, driven by inputs. Refresh comes
 * from refresh() and a one-minute timer, and UpdateStock comes from the collection service's
 * update stream. handleInput turns each input into a flow that either fetches the page or patches
 * stock in the current Loaded list.
 */
package com.hr.shop.featured

import com.hr.models.ShopPageLink
import com.hr.shop.ShopCollectionService
import com.hr.shop.ShopPageService
import com.hr.shop.gacha.ShopLinkListDisplayItem
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FeaturedListViewModel(
    private val pageId: String,
    private val shopPageService: ShopPageService,
    private val shopCollectionService: ShopCollectionService,
) : Mvi<FeaturedListViewModel.Input, FeaturedListViewModel.State>(State.Idle) {

    sealed class State {
        object Idle : State()
        data class Loaded(val items: List<ShopLinkListDisplayItem>) : State()
    }

    sealed class Input {
        object Refresh : Input()
        data class UpdateStock(val collectionId: String, val updatedStock: Long) : Input()
    }

    companion object {}

    init {
        // Reload the page once a minute while the scope is alive
        launch {
            while (isActive) {
                // The delay comes before input, so the first timed refresh fires a minute after
                // construction, not at once.
                delay(60_000L)
                input(Input.Refresh)
            }
        }
        launch {
            shopCollectionService.observeItemCollectionUpdates().collect { update ->
                input(Input.UpdateStock(update.collectionId, update.totalLimitedStockLeft))
            }
        }
    }

    fun refresh(): Boolean {
        return input(Input.Refresh)
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Refresh -> doRefresh()
            is Input.UpdateStock -> doUpdateStock(input.collectionId, input.updatedStock)
        }
    }

    private fun doRefresh(): Flow<State> = flow {
        // A thrown fetch error is swallowed and the flow emits nothing, so no new state results; a
        // null page gives Loaded with an empty list.
        runCatching { shopPageService.fetchShopPage(pageId) }.onSuccess { items ->
            val displayItems = items?.links.orEmpty().map { ShopLinkListDisplayItem.Link(false, it) }
            emit(State.Loaded(displayItems))
        }
    }

    private fun doUpdateStock(collectionId: String, updatedStock: Long): Flow<State> = flow {
        // Stock updates that arrive before any Loaded state are dropped.
        val currentState = state as? State.Loaded ?: return@flow
        // filterIsInstance keeps only Link items, so any other display item type is removed from
        // the emitted list.
        val updatedItems = currentState.items
            .filterIsInstance<ShopLinkListDisplayItem.Link>()
            .map { item ->
                if (item.link.linkId.value == collectionId) {
                    // Every link whose linkId value matches gets the new stock, duplicates
                    // included; a link with stock 5 and update 3 becomes 3.
                    item.copy(link = item.link.copy(stock = updatedStock))
                } else item
            }
        emit(currentState.copy(items = updatedItems))
    }
}
