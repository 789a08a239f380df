/*
 * Drives a screen of the user's own marketplace listings. Public methods wrap user actions as
 * Input values, and handleInput turns each Input into a flow of State snapshots. Depending on the
 * action, the handlers reset, re-query or page the listing source. Submitted search queries come
 * in from the search view model. Collect and remove call the marketplace service. Removal takes
 * two steps: Remove only records the pending listing, and ConfirmRemoval or CancelRemoval finishes
 * it.
 */
package com.hr.shop.marketplace.mylistings

import com.hr.shop.marketplace.mylistings.MyListingsViewModel.Input
import com.hr.shop.marketplace.mylistings.MyListingsViewModel.State
import com.hr.models.Currency
import com.hr.models.MyListing
import com.hr.models.MyListingFilter
import com.hr.models.Query
import com.hr.search.ExpandableSearchViewModel
import com.hr.shop.marketplace.MarketplaceService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyListingsViewModel(
    private val marketplaceService: MarketplaceService,
    private val listingsSource: MyListingsSource,
    private val searchViewModel: ExpandableSearchViewModel,
    private val notifyWallet: (Map<Currency, Int>) -> Unit
) : Mvi<Input, State>(State()) {

  init {
    launch {
      // distinctUntilChanged makes only a changed submitted query trigger a search, so other
      // changes in the search state do not reset paging.
      searchViewModel.states
          .map { it.submittedQuery }
          .distinctUntilChanged()
          .collect { submittedQuery ->
            input(Input.Search(submittedQuery))
          }
    }

    input(Input.Init)
  }

  fun refresh() = input(Input.Refresh)
  fun loadMore() = input(Input.LoadMore)
  fun selectFilter(filter: MyListingFilter) = input(Input.SelectFilter(filter))
  fun collect(listing: MyListing) = input(Input.Collect(listing))
  fun remove(listing: MyListing) = input(Input.Remove(listing))
  fun confirmRemoval(listing: MyListing) = input(Input.ConfirmRemoval(listing))
  fun cancelRemoval() = input(Input.CancelRemoval)
  fun scrolledToTop() = input(Input.ScrolledToTop)

  /**
   * Each Input maps to exactly one handler, and each handler returns a flow of new states.
   */
  override fun handleInput(input: Input): Flow<State> = when (input) {
    Input.Init -> doInit()
    Input.Refresh -> doRefresh()
    Input.LoadMore -> doLoadMore()
    is Input.Search -> doSearch(input.query)
    is Input.SelectFilter -> doSelectFilter(input.filter)
    is Input.Collect -> doCollect(input.listing)
    is Input.Remove -> doAskForRemoval(input.listing)
    is Input.ConfirmRemoval -> doRemove(input.listing)
    Input.CancelRemoval -> doCancelRemoval()
    Input.ScrolledToTop -> handleScrolledToTop()
  }

  /**
   * Emits a fresh default State instead of a copy, so flags, the selected filter and any pending
   * removal return to their defaults.
   */
  private fun doInit() = flow {
    listingsSource.clear()
    val initialListings = listingsSource.getNextPage()
    emit(State(listings = initialListings))
  }

  private fun doRefresh() = flow {
    // Sets isRefreshing before the fetch, and the second emit clears it along with the new first
    // page.
    emit(state.copy(isRefreshing = true))

    listingsSource.clear()
    val listings = listingsSource.getNextPage()
    emit(state.copy(listings = listings, isRefreshing = false))
  }

  private fun doLoadMore() = flow {
    // When no page remains, nothing is emitted and the current list stays as it is.
    if (listingsSource.isNextPageAvailable()) {
      val nextListings = listingsSource.getNextPage()
      emit(state.copy(listings = state.listings + nextListings))
    }
  }

  private fun doSearch(query: Query?) = flow {
    listingsSource.clear()

    // Queries shorter than 3 characters are treated as no query
    val correctedQuery = query?.takeIf { it.value.length >= 3 }
    // For example, a two-character query becomes null here, so the source loads listings without
    // any text query.
    listingsSource.query = correctedQuery?.value
    val listings = listingsSource.getNextPage()
    emit(state.copy(listings = listings))
  }

  private fun doSelectFilter(filter: MyListingFilter) = flow {
    // Clearing before setting the filter restarts paging from the first page under the new filter.
    // shouldScrollToTop stays true until scrolledToTop resets it.
    listingsSource.clear()

    listingsSource.filter = filter
    val listings = listingsSource.getNextPage()
    emit(state.copy(selectedFilter = filter, listings = listings, shouldScrollToTop = true))
  }

  private fun doCollect(listing: MyListing) = flow {
    // Actions stay disabled while the payment call runs.
    emit(state.copy(areActionsEnabled = false))

    // If collectPayment throws, runCatching yields null, so the wallet is not told and the list is
    // kept. For example, a returned price of 50 notifies the wallet with a one-entry map of that
    // currency to 50.
    runCatching { marketplaceService.collectPayment(listing.id) }.getOrNull()?.also { price ->
      notifyWallet(mapOf(price.currency to price.amount))
      listingsSource.clear()
      val listings = listingsSource.getNextPage()
      emit(state.copy(listings = listings))
    }

    // Runs on both success and failure, so actions are re-enabled either way.
    emit(state.copy(areActionsEnabled = true))
  }

  /**
   * Nothing is removed here. The listing waits, with actions locked, until it is confirmed or
   * cancelled.
   */
  private fun doAskForRemoval(listing: MyListing) = flowOf(
      state.copy(
          areActionsEnabled = false,
          listingToRemove = listing
      )
  )

  private fun doRemove(listing: MyListing) = flow {
    runCatching { marketplaceService.removeListing(listing.id) }.getOrNull()?.also { item ->
      listingsSource.clear()
      val listings = listingsSource.getNextPage()
      emit(state.copy(listings = listings, listingToRemove = null))
    }

    // Runs even when removeListing fails, so the pending removal is cleared and actions come back.
    emit(state.copy(areActionsEnabled = true, listingToRemove = null))
  }

  private fun doCancelRemoval() = flowOf(
      state.copy(
          areActionsEnabled = true,
          listingToRemove = null
      )
  )

  private fun handleScrolledToTop() = flowOf(
      state.copy(
          shouldScrollToTop = false
      )
  )

  /**
   * Handlers derive each new snapshot from the current one with copy.
   */
  data class State(
      val searchQuery: Query? = null,
      val selectedFilter: MyListingFilter = MyListingFilter.ALL,
      val listings: List<MyListing> = emptyList(),
      val isRefreshing: Boolean = false,
      val areActionsEnabled: Boolean = true,
      val listingToRemove: MyListing? = null,
      val shouldScrollToTop: Boolean = false
  )

  sealed class Input {
    object Init : Input()
    object Refresh : Input()
    object LoadMore : Input()
    data class Search(val query: Query?) : Input()
    data class SelectFilter(val filter: MyListingFilter) : Input()
    data class Collect(val listing: MyListing) : Input()
    data class Remove(val listing: MyListing) : Input()
    data class ConfirmRemoval(val listing: MyListing) : Input()
    object CancelRemoval : Input()
    object ScrolledToTop : Input()
  }
}
