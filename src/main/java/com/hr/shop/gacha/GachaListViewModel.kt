/*
 * Turns an Init input into a loaded list of gacha shop items. init passes the input to the Mvi
 * base, which calls handleInput. doInit fetches the shop page and builds an optional hint header
 * followed by one item per link. It then asks the preloader for thumbnails of the custom
 * currencies in link prices, and only after that emits Loaded.
 */
package com.hr.shop.gacha

import com.hr.currency.CustomCurrencyPreloader
import com.hr.models.strings.Strings
import com.hr.shop.GachaService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GachaListViewModel(
    private val gachaService: GachaService,
    private val customCurrencyPreloader: CustomCurrencyPreloader,
) : Mvi<GachaListViewModel.Input, GachaListViewModel.State>(
    State.Idle,
) {

    fun init(showHint: Boolean): Boolean {
        return input(Input.Init(showHint))
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit(input.showHint)
        }
    }

    private fun doInit(showHint: Boolean): Flow<State> = flow<State> {
        // A thrown error or a null page ends the flow without emitting any state.
        val shopPage = runCatching { gachaService.getGachaShopPage() }
            .getOrNull()
            ?: return@flow

        // With showHint true and three links, this gives four items, and isFirst is true only for
        // the link at index 0, even when a header comes before it.
        val items = listOfNotNull(
            true.takeIf { showHint }?.let {
                ShopLinkListDisplayItem.Header(Strings.GachaHint)
            }
        ) + shopPage.links.mapIndexed { index, link ->
            ShopLinkListDisplayItem.Link(
                isFirst = index == 0,
                link = link,
            )
        }

        // Links without a price, or with a null currency id, add nothing to the preload list.
        customCurrencyPreloader.preloadThumbnails(
            shopPage.links.mapNotNull { shopPageLink ->
                shopPageLink.price?.customCurrencyId
            }
        )

        emit(State.Loaded(items))
    }

    sealed class Input {
        data class Init(val showHint: Boolean) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(val items: List<ShopLinkListDisplayItem>) : State()
    }
}
