/*
 * Drives a marketplace listing screen in MVI style. Public methods and the search view model's
 * submitted queries become Input values, and handleInput turns each into a flow of State
 * emissions. Paging position and filter settings live on the items source, while the active search
 * query lives in State and is passed to each later fetch. Every handler that changes the listing
 * clears the source before fetching, so the next page comes back as a fresh first page.
 */
package com.hr.shop.marketplace.alllistings

import com.hr.models.ClothingCategoryType
import com.hr.models.ColorTag
import com.hr.models.MarketplaceItem
import com.hr.models.Query
import com.hr.models.Rarity
import com.hr.search.ExpandableSearchViewModel
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class AllListingsViewModel(
    private val itemsSource: MarketplaceItemsSource,
    private val searchViewModel: ExpandableSearchViewModel,
) : Mvi<AllListingsViewModel.Input, AllListingsViewModel.State>(State()) {

    companion object {}

    init {
        // Only changes in the submitted query reach Search, so repeated search states with the
        // same query do not reload the list.
        launch {
            searchViewModel.states
                .map { it.submittedQuery }
                .distinctUntilChanged()
                .collect { input(Input.Search(it)) }
        }

        // Loads the first page with no query and default filters.
        input(Input.Init)
    }

    fun refresh() = input(Input.Refresh)

    fun loadMore() = input(Input.LoadMore)

    fun selectRarity(rarity: Rarity) = input(Input.SelectRarity(rarity))

    fun selectType(type: ClothingCategoryType) = input(Input.SelectType(type))

    fun selectColorTags(colorTags: Set<ColorTag>) = input(Input.SelectColorTags(colorTags))

    fun clearAllFilters() = input(Input.ClearAllFilters)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doInit()
            Input.Refresh -> doRefresh()
            Input.LoadMore -> doLoadMore()
            is Input.Search -> doSearch(input.query)
            is Input.SelectRarity -> doSelectRarity(input.rarity)
            is Input.SelectType -> doSelectType(input.type)
            is Input.SelectColorTags -> doSelectColorTags(input.colorTags)
            Input.ClearAllFilters -> doClearAllFilters()
        }
    }

    private fun doInit() = flow {
        val nextPage = itemsSource.getNextPage()
        // Builds a new default State, so only items carry over from this fetch.
        emit(State(items = nextPage))
    }

    private fun doRefresh() = flow {
        // The refreshing flag is emitted before the fetch, so it is set for as long as the source
        // is being cleared and reloaded.
        emit(state.copy(isRefreshing = true))
        itemsSource.clear()
        val nextPage = itemsSource.getNextPage(state.searchQuery)
        emit(state.copy(items = nextPage, isRefreshing = false))
    }

    private fun doLoadMore() = flow {
        // With no further page, the flow completes without emitting and the current State stays as
        // it is.
        if (!itemsSource.isNextPageAvailable()) {
            return@flow
        }
        val nextPage = itemsSource.getNextPage(state.searchQuery)
        // Appends the page to the items already shown; the other handlers replace them instead.
        emit(state.copy(items = state.items + nextPage))
    }

    private fun doSearch(query: Query?) = flow {
        itemsSource.clear()
        // Queries shorter than three characters count as no query
        val searchQuery = query?.takeIf { it.value.length >= 3 }
        // A query whose value is "ab" becomes null here, so the fetch is unfiltered by text and
        // State stores null; "abc" passes through unchanged.
        val nextPage = itemsSource.getNextPage(searchQuery)
        emit(state.copy(items = nextPage, searchQuery = searchQuery))
    }

    private fun doSelectRarity(rarity: Rarity) = flow {
        // The selection is emitted first, so it shows before the new page arrives.
        emit(state.copy(selectedRarity = rarity))
        itemsSource.clear()
        itemsSource.rarity = rarity
        val nextPage = itemsSource.getNextPage(state.searchQuery)
        emit(state.copy(items = nextPage))
    }

    private fun doSelectType(type: ClothingCategoryType) = flow {
        emit(state.copy(selectedType = type))
        itemsSource.clear()
        // A category maps to several clothing types, which the source receives as a set.
        itemsSource.clothingTypes = type.clothingTypes.toSet()
        val nextPage = itemsSource.getNextPage(state.searchQuery)
        emit(state.copy(items = nextPage))
    }

    private fun doSelectColorTags(colorTags: Set<ColorTag>) = flow {
        emit(state.copy(selectedColorTags = colorTags))
        itemsSource.clear()
        itemsSource.colorTags = colorTags
        val nextPage = itemsSource.getNextPage(state.searchQuery)
        emit(state.copy(items = nextPage))
    }

    /**
     * Resets every filter on the source to its default, matching a default State.
     */
    private fun doClearAllFilters() = flow {
        itemsSource.clear()
        itemsSource.rarity = Rarity.None
        itemsSource.clothingTypes = emptySet()
        itemsSource.colorTags = emptySet()
        val nextPage = itemsSource.getNextPage()
        // A new State also drops searchQuery, which agrees with the query-less fetch above.
        emit(State(items = nextPage))
    }

    sealed class Input {
        object Init : Input()
        object Refresh : Input()
        object LoadMore : Input()
        data class Search(val query: Query?) : Input()
        data class SelectRarity(val rarity: Rarity) : Input()
        data class SelectType(val type: ClothingCategoryType) : Input()
        data class SelectColorTags(val colorTags: Set<ColorTag>) : Input()
        object ClearAllFilters : Input()
    }

    /**
     * Holds items accumulated across loaded pages; the selected fields mirror the filters last set
     * on the source.
     */
    data class State(
        val items: List<MarketplaceItem> = listOf(),
        val searchQuery: Query? = null,
        val selectedRarity: Rarity = Rarity.None,
        val selectedType: ClothingCategoryType = ClothingCategoryType.All,
        val selectedColorTags: Set<ColorTag> = setOf(),
        val isRefreshing: Boolean = false,
    )
}
