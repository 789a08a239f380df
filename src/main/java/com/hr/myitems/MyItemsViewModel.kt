/*
 * Drives the my-items screen by turning tab switches, search queries, starred-filter toggles and
 * refreshes into State snapshots through the Mvi base's handleInput flows. Each input becomes a
 * flow that reads the current state, loads items for the active tab and emits modified copies.
 * Items come from MyItemsService, with locked items from the feature configuration and NFT outfits
 * from NftOutfitService. The init block routes submitted search queries, inventory updates and
 * feature-configuration updates back through input before sending Init. State then derives the
 * visible list by intersecting activeItems with the search result ids.
 */
package com.hr.myitems

import com.hr.inventory.GameItemMapper
import com.hr.localUser.LocalUserService
import com.hr.models.DescriptorId
import com.hr.models.GameItemType
import com.hr.models.Query
import com.hr.models.Url
import com.hr.models.inventory.InventoryFilter
import com.hr.models.isNotEmpty
import com.hr.models.strings.Strings
import com.hr.nft.NftOutfitService
import com.hr.notifications.NotificationService
import com.hr.pet.PetService
import com.hr.search.ExpandableSearchViewModel
import com.hr.startergoals.UserFeaturesService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyItemsViewModel internal constructor(
    val myItemsService: MyItemsService,
    val searchViewModel: ExpandableSearchViewModel,
    val localUserService: LocalUserService,
    private val notificationService: NotificationService,
    val nftOutfitService: NftOutfitService,
    val userFeaturesService: UserFeaturesService,
    private val petService: PetService,
    private val gameItemMapper: GameItemMapper,
) : Mvi<MyItemsViewModel.Input, MyItemsViewModel.State>(MyItemsViewModel.State()) {

    /**
     * The three collectors are launched before Init is sent, so updates that arrive while the
     * first load runs still trigger a refresh.
     */
    init {
        launch {
            searchViewModel.states
                .map { it.submittedQuery }
                .distinctUntilChanged()
                .collect { query ->
                    input(Input.Search(query))
                }
        }

        launch {
            // If the inventory changes on our end, trigger a refresh
            localUserService.getInventoryUpdates().collect { refresh() }
        }

        launch {
            // If config changes on our end, trigger a refresh
            userFeaturesService.featureConfigurationUpdates.collect { refresh() }
        }

        // The first load uses the default State: the Clothing tab with the IncludeAllExceptDefault
        // filter.
        input(Input.Init)
    }

    fun showClothing() = input(Input.ChangeTab(tab = MyItemsTab.Clothing))
    fun showFurniture() = input(Input.ChangeTab(tab = MyItemsTab.Furniture))
    fun showEmotes() = input(Input.ChangeTab(tab = MyItemsTab.Emotes))
    fun showMisc() = input(Input.ChangeTab(tab = MyItemsTab.Misc))
    fun showNft() = input(Input.ChangeTab(tab = MyItemsTab.NFT))
    fun toggleStarredFilter() = input(Input.ToggleStarredFilter)
    fun refresh() = input(Input.Refresh)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> fetchItems()
        is Input.ChangeTab -> doChangeTab(input.tab)
        is Input.Search -> doSearch(input.query)
        is Input.ToggleStarredFilter -> doToggleStarredFilter()
        is Input.Refresh -> doRefresh()
    }

    /**
     * Reloads with the current tab and filter, so a starred filter that is on stays on across
     * refreshes.
     */
    private fun doRefresh() = fetchItems()

    /**
     * Emits up to two states: first the stored query, then either cleared results when the query
     * is null or the matching item ids.
     */
    private fun doSearch(query: Query?) = flow {
        // top-level query
        emit(state.copy(searchQuery = query))

        if (query == null) {
            // The user has cancelled all search
            emit(state.copy(filteredItems = emptySet()))
            return@flow
        }

        // Only owned entries are searched (hint headers are excluded). Misc and NFT tabs pass
        // GameItemType.Unknown as the type.
        val items = state.activeOwnedItems
        val gameItemType = state.activeTab.toGameItemType()
        val searchResults = myItemsService.searchForItems(query.value, items, gameItemType)
        emit(state.copy(filteredItems = searchResults))
    }

    private fun doChangeTab(tab: MyItemsTab) = flow {
        // Only the NFT tab hides the search bar.
        val shouldShowSearchBar = tab !in setOf(MyItemsTab.NFT)
        // The new state is based on the state from before the items were loaded
        val currentState = state
        // Switching tabs always resets the filter, so a starred filter that was on is turned off
        // by a tab change.
        val inventoryFilter = InventoryFilter.IncludeAllExceptDefault
        val newItems = getMyItemsForTab(tab, inventoryFilter)
        val shouldShowStarredFilter = tab.isStarrable()
        val newState = currentState.copy(
            activeItems = newItems,
            activeTab = tab,
            showSearchBar = shouldShowSearchBar,
            showStarredFilter = shouldShowStarredFilter,
            currentInventoryFilter = inventoryFilter,
        )

        emit(newState)

        // By this point state holds the new tab's items. Rerunning the search recomputes
        // filteredItems against them; otherwise currentItems would filter by ids found in the
        // previous tab.
        if (state.isSearching) {
            emitAll(doSearch(state.searchQuery))
        }
    }

    private fun fetchItems() = flow {
        val tab = state.activeTab
        val inventoryFilter = state.currentInventoryFilter
        val newItems = getMyItemsForTab(tab, inventoryFilter)
        // Recomputed on every Init and Refresh, so the NFT tab's visibility follows whether any
        // outfits are owned now.
        val shouldShowNfts = nftOutfitService.getOwnedOutfits().isNotEmpty()

        val newState = state.copy(
            activeItems = newItems,
            shouldShowNfts = shouldShowNfts,
        )

        emit(newState)
    }

    private fun doToggleStarredFilter() = flow {
        var inventoryFilter = state.currentInventoryFilter
        // Flips between the two filters. Any other filter value also goes back to
        // IncludeAllExceptDefault.
        inventoryFilter = when (inventoryFilter) {
            InventoryFilter.IncludeAllExceptDefault -> InventoryFilter.IncludeStarred
            else -> InventoryFilter.IncludeAllExceptDefault
        }

        val tab = state.activeTab
        val newItems = getMyItemsForTab(tab, inventoryFilter)
        val newState = state.copy(
            activeItems = newItems,
            currentInventoryFilter = inventoryFilter
        )

        emit(newState)
    }

    /**
     * For starrable tabs, owned items (flag false) come first and locked items (flag true) are
     * appended after them. The locked items are loaded whatever the filter is.
     */
    private suspend fun getMyItemsForTab(tab: MyItemsTab, inventoryFilter: InventoryFilter) =
        when (tab) {
            MyItemsTab.Clothing -> {
                val clothingItems = myItemsService.getMyClothing(inventoryFilter).map { MyDisplayItem.Clothing(it, false) }
                val lockedClothing = getLockedItems(GameItemType.Clothing)
                clothingItems + lockedClothing
            }
            MyItemsTab.Furniture -> {
                val furnitureItems = myItemsService.getMyFurniture(inventoryFilter).map { MyDisplayItem.Furniture(it, false) }
                val lockedFurniture = getLockedItems(GameItemType.Furniture)
                furnitureItems + lockedFurniture
            }
            MyItemsTab.Emotes -> {
                val emoteItems = myItemsService.getMyEmotes(inventoryFilter).map { MyDisplayItem.Emote(it, false) }
                val lockedEmotes = getLockedItems(GameItemType.Emote)
                emoteItems + lockedEmotes
            }
            MyItemsTab.Misc -> {
                // The Misc tab ignores inventoryFilter entirely.
                val supportedMiscItems = myItemsService.getMyMiscItems()
                    .map { MyDisplayItem.Misc(it) }
                val eventItems = myItemsService.getMyEventItems()
                    .map { MyDisplayItem.Misc(it) }
                    .toMutableList<MyDisplayItem>()
                // The header goes at index 0 of the event list, so it sits between the misc items
                // and the event items. It is added only when at least one event item exists.
                if (eventItems.isNotEmpty()) {
                    eventItems.add(0, MyDisplayItem.HintHeader(Strings.EventItems, Strings.EventItemsHint))
                }
                val myItems = supportedMiscItems + eventItems
                myItems
            }
            MyItemsTab.NFT -> {
                getNftItems()
            }
        }

    /**
     * Reads the feature configuration on every call. Entries for which the mapper returns null are
     * dropped silently.
     */
    private suspend fun getLockedItems(itemType: GameItemType): List<MyDisplayItem> {
        val config = userFeaturesService.getFeatureConfiguration()
        val lockedItems = config.lockedItems
            .filter { it.type == itemType }

        return when (itemType) {
            GameItemType.Clothing -> {
                lockedItems
                    .mapNotNull { gameItemMapper.mapClothing(it) }
                    .map { MyDisplayItem.Clothing(it, true) }
            }
            GameItemType.Furniture -> {
                lockedItems
                    .mapNotNull { gameItemMapper.mapFurniture(it) }
                    .map { MyDisplayItem.Furniture(it, true) }
            }
            GameItemType.Emote -> {
                lockedItems
                    .mapNotNull { gameItemMapper.mapEmote(it) }
                    .map { MyDisplayItem.Emote(it, true) }
            }
            else -> emptyList()
        }
    }

    private suspend fun getNftItems(): List<MyDisplayItem> {
        // Every outfit is paired with the same local user id.
        val userId = localUserService.getLocalUserId()
        val nftOutfits = nftOutfitService.getOwnedOutfits()

        return nftOutfits.map { outfit -> MyDisplayItem.NftOutfit(outfit, userId) }
    }

    /**
     * Init and Refresh both run fetchItems. They stay separate inputs so callers can tell the
     * first load from later reloads.
     */
    sealed class Input {
        object Init : Input()
        data class ChangeTab(val tab: MyItemsTab) : Input()
        data class Search(val query: Query?) : Input()
        object ToggleStarredFilter : Input()
        object Refresh : Input()
    }

    enum class MyItemsTab {
        Clothing,
        Furniture,
        Emotes,
        Misc,
        NFT;

        /**
         * Misc and NFT are not starrable, so doChangeTab hides the starred filter for them.
         */
        fun isStarrable() =
            this == Clothing ||
                this == Furniture ||
                this == Emotes

        fun toGameItemType() = when (this) {
            Clothing -> GameItemType.Clothing
            Furniture -> GameItemType.Furniture
            Emotes -> GameItemType.Emote
            // Misc and NFT have no matching item type, so searches on those tabs pass Unknown.
            Misc -> GameItemType.Unknown
            NFT -> GameItemType.Unknown
        }
    }

    data class State(
        val activeItems: List<MyDisplayItem> = emptyList(),
        val activeTab: MyItemsTab = MyItemsTab.Clothing,
        val searchQuery: Query? = null,
        val filteredItems: Set<DescriptorId> = emptySet(),
        val showSearchBar: Boolean = true,
        val showStarredFilter: Boolean = true,
        val cashPayoutUrl: Url? = null,
        val shouldShowNfts: Boolean = true,
        val currentInventoryFilter: InventoryFilter = InventoryFilter.IncludeAllExceptDefault,
    ) {
        /**
         * Computed once when the State is constructed. Every copy with a different searchQuery
         * recomputes it, and so does the filtered list below.
         */
        internal val isSearching: Boolean = searchQuery.isNotEmpty()
        /**
         * While searching, hint headers are always kept and other items only if their itemId is in
         * filteredItems. Example: activeItems [header, A, B] with filteredItems {B} yields
         * [header, B]; a header remains even when nothing matches.
         */
        val currentItems = when (isSearching) {
            true -> activeItems.filter { item ->
                (item is MyDisplayItem.HintHeader) ||
                    (filteredItems.contains(item.itemId))
            }
            false -> activeItems
        }
        /**
         * Includes locked entries as well as owned ones, because both sit in activeItems. Only
         * headers are removed.
         */
        internal val activeOwnedItems =
            activeItems.filter { it !is MyDisplayItem.HintHeader }
        /**
         * True only for IncludeStarred; doToggleStarredFilter flips this each time it runs.
         */
        val isStarringFilterActive =
            currentInventoryFilter == InventoryFilter.IncludeStarred
    }
}
