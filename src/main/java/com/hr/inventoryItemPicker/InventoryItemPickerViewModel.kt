/*
 * Drives a picker where the user chooses owned clothing, furniture and emotes, up to a count
 * limit, with optional search filtering. Each Input goes through handleInput, and each handler
 * returns a Flow that emits copies of the current State. Construction queues Initialize, which
 * loads the owned items and pixel sizes, then forwards each newly submitted query from
 * searchViewModel as a Search input. State computes its selection, its filtered lists and its
 * sectioned display lists in its constructor, so every copy rebuilds them from its fields.
 */
package com.hr.inventoryItemPicker

import com.hr.log.DebugLogger
import com.hr.models.DescriptorId
import com.hr.models.Identifier
import com.hr.models.Query
import com.hr.models.isNotEmpty
import com.hr.models.strings.Strings
import com.hr.search.SearchViewModel
import com.hr.sellItems.DisplayInventoryItem
import com.hr.sellItems.DisplayOwnedItem
import com.hr.sellItems.ItemMargin
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class InventoryItemPickerViewModel(
    private val ownedInventoryItemService: OwnedInventoryItemsService,
    internal val searchViewModel: SearchViewModel,
    private val logger: DebugLogger
) : Mvi<InventoryItemPickerViewModel.Input, InventoryItemPickerViewModel.State>(
    State(logger = logger)
) {
    sealed class Input {
        object Initialize : Input()
        data class Search(val searchQuery: Query?) : Input()
        data class SelectTab(val tab: State.InventoryPickerTab) : Input()
        data class SelectItem(val item: DisplayOwnedItem) : Input()
        data class SetMaxItemCount(val maxItemCount: Int) : Input()
    }

    /**
     * The dp fields are zero until Initialize copies the pixel values in, so margins built before
     * then are all zero.
     */
    data class State(
        internal val clothing: List<DisplayOwnedItem.ClothingDisplayItem> = emptyList(),
        internal val furniture: List<DisplayOwnedItem.FurnitureDisplayItem> = emptyList(),
        internal val emotes: List<DisplayOwnedItem.EmoteDisplayItem> = emptyList(),
        internal val unavailableItems: Set<Identifier> = emptySet(),
        private val filteredItems: Set<DescriptorId> = emptySet(),
        val activeTab: InventoryPickerTab = InventoryPickerTab.CLOTHING,
        private val maxItemCount: Int = Int.MAX_VALUE,
        private val searchQuery: Query? = null,
        private val dp16: Int = 0,
        private val dp8: Int = 0,
        private val dp4: Int = 0,
        private val logger: DebugLogger
    ) {
        /**
         * Selection order is clothing, then furniture, then emotes; pets never count toward the
         * selection or the limit.
         */
        val selectedItems: List<DisplayOwnedItem> =
            clothing.filter { it.isSelected } + furniture.filter { it.isSelected } + emotes.filter { it.isSelected }
        /**
         * Filtering applies only while the query is not empty; otherwise the full lists show, even
         * if filteredItems still holds an older result.
         */
        private val isSearching: Boolean = searchQuery.isNotEmpty()
        private val clothingItems: List<DisplayOwnedItem.ClothingDisplayItem> =
            if (isSearching) clothing.filter { it.clothing.id in filteredItems } else clothing
        private val furnitureItems: List<DisplayOwnedItem.FurnitureDisplayItem> =
            if (isSearching) furniture.filter { it.furniture.id in filteredItems } else furniture
        private val emoteItems: List<DisplayOwnedItem.EmoteDisplayItem> =
            if (isSearching) emotes.filter { it.emote.id in filteredItems } else emotes
        val clothingDisplayItems: List<DisplayInventoryItem> = buildDisplayItems(clothingItems)
        val furnitureDisplayItems: List<DisplayInventoryItem> = buildDisplayItems(furnitureItems)
        val emoteDisplayItems: List<DisplayInventoryItem> = buildDisplayItems(emoteItems)

        /**
         * Replaces the entry with a matching id in the list for the item's type; if no id matches,
         * the lists keep their contents. Pet items leave the state unchanged because State keeps
         * no pet list.
         */
        fun with(displayOwnedItem: DisplayOwnedItem): State =
            when (displayOwnedItem) {
                is DisplayOwnedItem.ClothingDisplayItem -> copy(clothing = clothing.map {
                    if (it.id == displayOwnedItem.id) displayOwnedItem else it
                })
                is DisplayOwnedItem.FurnitureDisplayItem -> copy(furniture = furniture.map {
                    if (it.id == displayOwnedItem.id) displayOwnedItem else it
                })
                is DisplayOwnedItem.EmoteDisplayItem -> copy(emotes = emotes.map {
                    if (it.id == displayOwnedItem.id) displayOwnedItem else it
                })
                is DisplayOwnedItem.PetDisplayItem -> this
            }

        /**
         * With the default Int.MAX_VALUE there is in effect no limit; with a limit of 3 and 3
         * items selected this returns false.
         */
        fun canSelectMore() = selectedItems.size < maxItemCount

        /**
         * Sorts items into three groups and emits them as sections in a fixed order: tradable,
         * currently not eligible, and account-bound. Only the first two sections end with a
         * Divider, and a section's header appears only when that section has items.
         */
        private fun buildDisplayItems(list: List<DisplayOwnedItem>): List<DisplayInventoryItem> {
            val result = mutableListOf<DisplayInventoryItem>()
            val tradables = mutableListOf<DisplayInventoryItem>()
            val nonTradables = mutableListOf<DisplayInventoryItem>()
            val nonTradableHeaders = mutableListOf<DisplayInventoryItem>()
            list.forEach {
                // The unavailable check comes first, so an item that is unavailable but tradable
                // goes to the not-eligible group.
                if (Identifier(it.gameItemId) in unavailableItems) {
                    nonTradableHeaders.add(
                        DisplayInventoryItem.InventoryItem(
                            displayOwnedItem = it,
                            isAvailable = false,
                            margin = createItemMargin(nonTradableHeaders.lastIndex + 1))
                    )
                } else if (it.isTradable) {
                    tradables.add(
                        DisplayInventoryItem.InventoryItem(
                            displayOwnedItem = it,
                            isAvailable = true,
                            margin = createItemMargin(tradables.lastIndex + 1)
                        )
                    )
                } else {
                    nonTradables.add(
                        DisplayInventoryItem.InventoryItem(
                            displayOwnedItem = it,
                            isAvailable = false,
                            margin = createItemMargin(nonTradables.lastIndex + 1)
                        )
                    )
                }
            }

            if (tradables.isNotEmpty()) {
                result.add(DisplayInventoryItem.Header(Strings.Tradable))
                result.addAll(tradables)
                result.add(DisplayInventoryItem.Divider)
            }

            if (nonTradableHeaders.isNotEmpty()) {
                result.add(DisplayInventoryItem.Header(Strings.CurrentlyNotEligible))
                result.add(DisplayInventoryItem.CategoryDescription(Strings.CurrentlyNotEligibleUGC))
                result.addAll(nonTradableHeaders)
                result.add(DisplayInventoryItem.Divider)
            }

            if (nonTradables.isNotEmpty()) {
                result.add(DisplayInventoryItem.Header(Strings.AccountBoundItems))
                result.add(DisplayInventoryItem.CategoryDescription(Strings.AccountBoundItemsNonTradableHint))
            }

            // When nonTradables is empty this adds nothing, so the call does not need the guard
            // above.
            result.addAll(nonTradables)
            return result
        }

        // the first four items get a larger bottom margin
        private fun createItemMargin(index: Int) = ItemMargin(
            top = dp4,
            right = dp4,
            bottom = if(index < 4) dp16 else dp4,
            left = dp4
        )

        enum class InventoryPickerTab {
            CLOTHING,
            FURNITURE,
            EMOTES
        }
    }

    /**
     * Initialize is queued before search collection starts, so the first Search input follows the
     * load request.
     */
    init {
        input(Input.Initialize)
        launch {
            searchViewModel.states
                .map { it.submittedQuery }
                .distinctUntilChanged()
                .collect { query ->
                    input(Input.Search(query))
                }
        }
    }

    /**
     * Lowering the max count through SetMaxItemCount keeps items that are already selected; it
     * only blocks new selections.
     */
    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.Initialize -> handleInitialize()
            is Input.SelectItem -> handleSelectItem(input.item)
            is Input.SelectTab -> flowOf(state.copy(activeTab = input.tab))
            is Input.Search -> handleSearch(input.searchQuery)
            is Input.SetMaxItemCount -> flowOf(state.copy(maxItemCount = input.maxItemCount))
        }

    /**
     * The query is emitted first, so the lists filter at once against the previous filteredItems;
     * a null query then clears the filter.
     */
    private fun handleSearch(searchQuery: Query?): Flow<State> = flow {
        emit(state.copy(searchQuery = searchQuery))
        if (searchQuery == null) {
            emit(state.copy(filteredItems = emptySet()))
            return@flow
        }

        // Only the lists held in the current state are searched; pets are always passed as empty.
        val allItems = OwnedInventoryItems(
            clothing = state.clothing,
            furniture = state.furniture,
            emotes = state.emotes,
            pets = emptyList()
        )
        // Only the query's value is passed to the search, and the returned ids replace
        // filteredItems completely.
        val filtered = ownedInventoryItemService.searchForItems(searchQuery.value, allItems)
        emit(state.copy(filteredItems = filtered))
    }

    /**
     * lazy converts each size once per view model, on the first Initialize, and reuses it after
     * that.
     */
    val dp16 by lazy { ownedInventoryItemService.dpToPx(16) }
    val dp8 by lazy { ownedInventoryItemService.dpToPx(8) }
    val dp4 by lazy { ownedInventoryItemService.dpToPx(4) }

    private fun handleInitialize(): Flow<State> = flow {
        ownedInventoryItemService.getAllOwnedItems().let {
            emit(
                state.copy(
                    clothing = it.clothing,
                    furniture = it.furniture,
                    emotes = it.emotes,
                    unavailableItems = it.unavailableItems.toSet(),
                    dp16 = dp16,
                    dp8 = dp8,
                    dp4 = dp4
                )
            )
        }
    }

    fun itemSelected(item: DisplayOwnedItem) = input(Input.SelectItem(item))
    fun selectTab(tab: State.InventoryPickerTab) = input(Input.SelectTab(tab))
    fun setMaxItemCount(maxItemCount: Int) = input(Input.SetMaxItemCount(maxItemCount))

    private fun handleSelectItem(item: DisplayOwnedItem): Flow<State> = flow {
        // Clicks on non-tradable or unavailable items emit nothing, so the state stays as it was.
        if (!item.isTradable || Identifier(item.gameItemId) in state.unavailableItems) return@flow

        // Selection is found by id among the selected items, not by equality of the passed item
        // object.
        val isSelected = state.selectedItems.any { it.id == item.id }
        // Deselecting is always allowed; only a new selection is blocked once the limit is
        // reached.
        if (!isSelected && !state.canSelectMore()) return@flow

        // Toggles the flag on a copy of the item; a pet copy is still built here, but with()
        // ignores it.
        val clone = when (item) {
            is DisplayOwnedItem.ClothingDisplayItem -> item.copy(itemSelected = !isSelected)
            is DisplayOwnedItem.FurnitureDisplayItem -> item.copy(itemSelected = !isSelected)
            is DisplayOwnedItem.EmoteDisplayItem -> item.copy(itemSelected = !isSelected)
            is DisplayOwnedItem.PetDisplayItem -> item.copy(itemSelected = !isSelected)
        }

        // with() swaps the toggled copy into its list, and the new State recomputes selectedItems
        // and the display lists from it.
        emit(state.with(clone))
    }
}
