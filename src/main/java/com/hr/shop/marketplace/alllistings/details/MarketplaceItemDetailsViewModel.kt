/*
 * Drives a marketplace item's detail screen. Each public method wraps its argument in an Input,
 * and handleInput turns that Input into a flow of State updates. After init, the item list holds
 * one ListingDetails entry followed by ListingOffer pages from listingsSource, whose paging
 * position is shared by init, refresh, load-more and buy. Init has to run before refresh or buy,
 * because getUpdatedItems casts the first list entry. When fetching listing metadata or an offer
 * page fails, the result is null metadata or no offers instead of an error.
 */
package com.hr.shop.marketplace.alllistings.details

import com.hr.localUser.LocalUserService
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.MarketplaceListing
import com.hr.navigation.Router
import com.hr.nft.NftOutfitService
import com.hr.shop.marketplace.MarketplaceService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarketplaceItemDetailsViewModel(
    private val marketplaceService: MarketplaceService,
    private val listingsSource: MarketplaceListingsSource,
    private val nftOutfitService: NftOutfitService,
    private val localUserService: LocalUserService,
    private val router: Router,
    private val notifyWallet: (Map<Currency, Int>) -> Unit,
) : Mvi<MarketplaceItemDetailsViewModel.Input, MarketplaceItemDetailsViewModel.State>(
    MarketplaceItemDetailsViewModel.State()
) {

    fun init(item: GameItem) = input(Input.Init(item))

    fun refresh(gameItem: GameItem) = input(Input.Refresh(gameItem))

    fun loadMore(gameItem: GameItem) = input(Input.LoadMore(gameItem))

    fun buyItem(listing: MarketplaceListing) = input(Input.BuyItem(listing))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.item)
        is Input.Refresh -> doRefresh(input.gameItem)
        is Input.LoadMore -> doLoadMore(input.gameItem)
        is Input.BuyItem -> doBuyItem(input.listing)
    }

    private fun doInit(item: GameItem) = flow<State> {
        // Resets paging so that the offers fetched below start at the first page instead of
        // continuing from an earlier item.
        listingsSource.clear()
        val metadata = runCatching { marketplaceService.getListingMetadata(item = item) }.getOrNull()
        val listingDetails = listOfNotNull(
            MarketplaceItemDetailsItem.ListingDetails(
                item = item,
                listingMetadata = metadata,
                nftOutfit = item.itemMetadata.nftOutfitMetadata?.let { nftOutfitService.getOutfit(it.tokenId) }
            )
        )
        // The first page of offers; listingsSource moves forward, so later loadMore calls continue
        // from this point.
        val offers = getNextOffers(item)

        emit(
            State(
                items = listingDetails + offers
            )
        )
    }

    private fun doRefresh(item: GameItem) = flow<State> {
        // The refreshing flag is emitted before the slow rebuild and cleared in the second emit.
        emit(state.copy(isRefreshing = true))

        val updatedItems = getUpdatedItems(item)

        emit(
            state.copy(items = updatedItems, isRefreshing = false)
        )
    }

    private fun doLoadMore(item: GameItem) = flow<State> {
        // When no next page exists, the flow ends without emitting, so the state stays unchanged.
        if (!listingsSource.isNextPageAvailable()) return@flow

        val offers = getNextOffers(item)

        // Offers are appended, not replaced: 20 entries plus 10 new offers become 30.
        emit(
            state.copy(
                items = state.items + offers,
            )
        )
    }

    private suspend fun getNextOffers(item: GameItem): List<MarketplaceItemDetailsItem.ListingOffer> {
        val userId = localUserService.getLocalUserId()
        // A failed page fetch becomes an empty list, so nothing is appended.
        val listings = runCatching { listingsSource.getNextPage(item) }.getOrNull().orEmpty()

        return listings.map { listing ->
            MarketplaceItemDetailsItem.ListingOffer(
                listing = listing,
                isFromLocalUser = listing.seller.id.value == userId
            )
        }
    }

    private fun doBuyItem(listing: MarketplaceListing) = flow<State> {
        // Not enough funds: send the user to the cash shop instead
        if (!localUserService.canAfford(listing.price)) {
            router.push(CashShopRoute(Currency.Gold, true))
            return@flow
        }

        // Any exception from buy becomes null, which is reported as Failure; the list is still
        // reloaded in that case.
        val updateListing = runCatching { marketplaceService.buy(listing.id) }.getOrNull()
        if (updateListing == null) {
            emit(
                state.copy(
                    items = getUpdatedItems(listing.item),
                    purchaseResult = PurchaseResult.Failure
                )
            )
        } else {
            val (price, boughtItem) = updateListing
            // Reports the amount spent as a negative change; a price of 50 Gold sends Gold to -50.
            notifyWallet(mapOf(price.currency to -price.amount))
            emit(
                state.copy(
                    items = getUpdatedItems(boughtItem),
                    purchaseResult = PurchaseResult.Success(boughtItem)
                )
            )
        }

        // The purchase result is delivered once, then cleared
        emit(state.copy(purchaseResult = null))
    }

    private suspend fun getUpdatedItems(item: GameItem): List<MarketplaceItemDetailsItem> {
        val metadata = runCatching { marketplaceService.getListingMetadata(item = item) }.getOrNull()
        // Throws if items is empty or its first entry is not ListingDetails. Only the metadata is
        // replaced here; nftOutfit keeps its old value.
        val itemDetails = state.items.first() as MarketplaceItemDetailsItem.ListingDetails
        val updatedDetails = itemDetails.copy(listingMetadata = metadata)
        // Restarts paging, so any pages loaded earlier are dropped and replaced by a fresh first
        // page.
        listingsSource.clear()
        return listOfNotNull(
            updatedDetails,
        ) + getNextOffers(item)

    }

    /**
     * purchaseResult is non-null only between the result emit in doBuyItem and the clearing emit
     * that follows it.
     */
    data class State(
        val items: List<MarketplaceItemDetailsItem> = emptyList(),
        val purchaseResult: PurchaseResult? = null,
        val isRefreshing: Boolean = false,
    )

    sealed class Input {
        data class Init(val item: GameItem) : Input()
        data class Refresh(val gameItem: GameItem) : Input()
        data class LoadMore(val gameItem: GameItem) : Input()
        data class BuyItem(val listing: MarketplaceListing) : Input()
    }
}
