/*
 * Backs an inventory picker where the user chooses owned tradable items, up to a maximum count,
 * across clothing, furniture, emote and pet tabs. Construction sends Initialize, which loads every
 * owned item and the pixel margins into State. It then follows the search view model's submitted
 * query and turns each distinct one into a Search input. Each input becomes a Flow of new State
 * values, and State derives the selected items, the search-filtered lists and the sectioned
 * display rows from its raw lists. Selection toggles an item by id and refuses non-tradable,
 * unavailable or over-limit items.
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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserGrabInventoryItemPickerViewModel(
    private val ownedInventoryItemService: OwnedInventoryItemsService,
    private val searchViewModel: SearchViewModel,
    private val logger: DebugLogger
) :
    Mvi<UserGrabInventoryItemPickerViewModel.Input, UserGrabInventoryItemPickerViewModel.State>(State(logger = logger)) {

    /**
     * Pixel sizes are computed once on first use and copied into State by handleInitialize; until
     * then State's own dp fields stay 0, so any margins built before that are all zero.
     */
    val dp16: Int by lazy { ownedInventoryItemService.dpToPx(16) }
    val dp8: Int by lazy { ownedInventoryItemService.dpToPx(8) }
    val dp4: Int by lazy { ownedInventoryItemService.dpToPx(4) }

    /**
     * Immutable snapshot whose derived vals are recomputed from the constructor fields on every
     * copy, so the display lists always match the current items, filter and search query.
     */
    data class State(
        internal val clothing: List<DisplayOwnedItem.ClothingDisplayItem> = listOf(),
        internal val furniture: List<DisplayOwnedItem.FurnitureDisplayItem> = listOf(),
        internal val emotes: List<DisplayOwnedItem.EmoteDisplayItem> = listOf(),
        internal val pets: List<DisplayOwnedItem.PetDisplayItem> = listOf(),
        internal val unavailableItems: Set<Identifier> = setOf(),
        private val filteredItems: Set<DescriptorId> = setOf(),
        val activeTab: InventoryPickerTab = InventoryPickerTab.CLOTHING,
        private val maxItemCount: Int = Int.MAX_VALUE,
        private val searchQuery: Query? = null,
        private val dp16: Int = 0,
        private val dp8: Int = 0,
        private val dp4: Int = 0,
        private val logger: DebugLogger
    ) {
        /**
         * Built from the full, unfiltered lists, so items picked before a search stay selected and
         * counted while the search hides them.
         */
        val selectedItems: List<DisplayOwnedItem> =
            (clothing + furniture + emotes + pets).filter { it.isSelected }

        private val isSearching = searchQuery.isNotEmpty()

        /**
         * Filtering by filteredItems applies only while isSearching; otherwise each category list
         * is shown whole.
         */
        private val clothingItems = clothing.filterIfSearching { filteredItems.contains(it.clothing.id) }
        private val furnitureItems = furniture.filterIfSearching { filteredItems.contains(it.furniture.id) }
        private val emoteItems = emotes.filterIfSearching { filteredItems.contains(it.emote.id) }
        /**
         * Pet ids are wrapped in DescriptorId to match the type held in filteredItems.
         */
        private val petItems = pets.filterIfSearching { filteredItems.contains(DescriptorId(it.pet.id)) }

        val clothingDisplayItems: List<DisplayInventoryItem> = clothingItems.buildDisplayItems()
        val furnitureDisplayItems: List<DisplayInventoryItem> = furnitureItems.buildDisplayItems()
        val emoteDisplayItems: List<DisplayInventoryItem> = emoteItems.buildDisplayItems()
        val petDisplayItems: List<DisplayInventoryItem> = petItems.buildDisplayItems()

        /**
         * Replaces every entry with the same id in the list of the item's own category; if none
         * matches, that list comes back unchanged, and the other categories are never touched.
         */
        fun with(displayOwnedItem: DisplayOwnedItem): State =
            when (displayOwnedItem) {
                is DisplayOwnedItem.ClothingDisplayItem -> {
                    copy(clothing = clothing.map { if (it.id == displayOwnedItem.id) displayOwnedItem else it })
                }
                is DisplayOwnedItem.FurnitureDisplayItem -> {
                    copy(furniture = furniture.map { if (it.id == displayOwnedItem.id) displayOwnedItem else it })
                }
                is DisplayOwnedItem.EmoteDisplayItem -> {
                    copy(emotes = emotes.map { if (it.id == displayOwnedItem.id) displayOwnedItem else it })
                }
                is DisplayOwnedItem.PetDisplayItem -> {
                    copy(pets = pets.map { if (it.id == displayOwnedItem.id) displayOwnedItem else it })
                }
            }

        /**
         * With the default Int.MAX_VALUE there is in effect no limit; with a limit of 3 and 3
         * items selected this returns false.
         */
        fun canSelectMore(): Boolean = selectedItems.count() < maxItemCount

        private fun <T : DisplayOwnedItem> List<T>.filterIfSearching(predicate: (T) -> Boolean): List<T> {
            return run {
                if (isSearching) filter(predicate)
                else this
            }
        }

        /**
         * Sorts items into three buckets, keeping input order within each, then lays them out as
         * tradable, currently not eligible and account bound, each under a header, with a divider
         * after the first two sections.
         */
        private fun List<DisplayOwnedItem>.buildDisplayItems(): List<DisplayInventoryItem> {
            val result = mutableListOf<DisplayInventoryItem>()
            val tradableItems = mutableListOf<DisplayInventoryItem>()
            val ineligibleItems = mutableListOf<DisplayInventoryItem>()
            val accountBoundItems = mutableListOf<DisplayInventoryItem>()
            forEach { displayItem ->
                when {
                    // Unavailability is checked first, so a tradable item listed in
                    // unavailableItems lands in the ineligible section, not the tradable one.
                    unavailableItems.contains(Identifier(displayItem.gameItemId)) -> {
                        // The index is the bucket's current size (empty gives 0, three items give
                        // 3), so it is the item's position within its own section and margins
                        // restart at each section.
                        val margin = createItemMargin(
                            index = if (ineligibleItems.isEmpty()) 0 else ineligibleItems.indices.last + 1
                        )
                        ineligibleItems.add(
                            DisplayInventoryItem.InventoryItem(
                                displayItem,
                                false,
                                margin
                            )
                        )
                    }
                    // Only tradable, available items pass true as the second InventoryItem
                    // argument; the other two sections pass false.
                    displayItem.isTradable -> {
                        val index = if (tradableItems.isEmpty()) 0 else tradableItems.indices.last + 1
                        val margin = createItemMargin(index)
                        tradableItems.add(DisplayInventoryItem.InventoryItem(displayItem, true, margin))
                    }
                    else -> {
                        val margin = createItemMargin(
                            if (accountBoundItems.isEmpty()) 0 else accountBoundItems.indices.last + 1
                        )
                        accountBoundItems.add(
                            DisplayInventoryItem.InventoryItem(
                                displayItem,
                                false,
                                margin
                            )
                        )
                    }
                }
            }

            if (tradableItems.isNotEmpty()) {
                result += DisplayInventoryItem.Header(Strings.Tradable)
                result += tradableItems
                result += DisplayInventoryItem.Divider
            }

            if (ineligibleItems.isNotEmpty()) {
                result += DisplayInventoryItem.Header(Strings.CurrentlyNotEligible)
                result += DisplayInventoryItem.CategoryDescription(Strings.CurrentlyNotEligibleUGC)
                result += ineligibleItems
                result += DisplayInventoryItem.Divider
            }

            // The account-bound section gets a header and a hint but no closing divider, since it
            // comes last.
            if (accountBoundItems.isNotEmpty()) {
                result += DisplayInventoryItem.Header(Strings.AccountBoundItems)
                result += DisplayInventoryItem.CategoryDescription(Strings.AccountBoundItemsNonTradableHint)
            }

            // Appended outside the check above; when the bucket is empty this adds nothing.
            result += accountBoundItems

            return result
        }

        // The first row of the grid gets a larger top margin
        private fun createItemMargin(index: Int): ItemMargin {
            // Indices 0 to 3 get dp16 on top and all later ones dp4, so the fifth item of a
            // section (index 4) is the first with the smaller margin; the other three sides always
            // use dp4.
            return ItemMargin(
                left = dp4,
                right = dp4,
                top = if (index < 4) dp16 else dp4,
                bottom = dp4
            )
        }

        enum class InventoryPickerTab {
            CLOTHING,
            FURNITURE,
            EMOTES,
            PETS
        }
    }

    /**
     * This and the two calls below just wrap their argument in an Input and return whatever input
     * returns.
     */
    fun itemSelected(item: DisplayOwnedItem): Boolean =            input(Input.SelectItem(item))

    fun selectTab(tab: State.InventoryPickerTab): Boolean = input(Input.SelectTab(tab))

    fun setMaxItemCount(maxItemCount: Int): Boolean = input(Input.SetMaxItemCount(maxItemCount))

    sealed class Input {
        object Initialize : Input()

        data class SelectItem(val item: DisplayOwnedItem) : Input()

        data class SelectTab(val tab: State.InventoryPickerTab) : Input()

        data class Search(val searchQuery: Query?) : Input()

        data class SetMaxItemCount(val maxItemCount: Int) : Input()
    }

    init {
        input(Input.Initialize)

        // Search inputs come only from the search view model's submitted query, and
        // distinctUntilChanged keeps a resubmitted identical query from rerunning the search.
        launch {
            searchViewModel.states
                .map { it.submittedQuery }
                .distinctUntilChanged()
                .collect { input(Input.Search(it)) }
        }
    }

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.Search -> handleSearch(input.searchQuery)
            is Input.SelectItem -> handleSelectItem(input.item)
            // Initialize is an object, so it is matched by equality rather than with is.
            Input.Initialize -> handleInitialize()
            is Input.SetMaxItemCount -> flowOf(state.copy(maxItemCount = input.maxItemCount))
            is Input.SelectTab -> flowOf(state.copy(activeTab = input.tab))
        }

    /**
     * Records the query first, then either clears filteredItems for a null query or asks the
     * service to search the current category lists by the query's value.
     */
    private fun handleSearch(searchQuery: Query?): Flow<State> {
        return flow {
            emit(state.copy(searchQuery = searchQuery))
            if (searchQuery == null) {
                emit(state.copy(filteredItems = setOf()))
                return@flow
            }

            val items = OwnedInventoryItems(
                state.clothing,
                state.furniture,
                state.emotes,
                state.pets
            )

            // The returned DescriptorIds become the filter; while searching, State keeps only
            // items whose id is in this set.
            emit(state.copy(filteredItems = ownedInventoryItemService.searchForItems(searchQuery.value, items)))
        }
    }

    /**
     * Fetches every owned item from the service and stores the lists, the unavailable ids as a
     * set, and the three pixel sizes read from the lazy fields.
     */
    private fun handleInitialize(): Flow<State> {
        return flow {

            val items = ownedInventoryItemService.getAllOwnedItems()

            emit(state.copy(
                clothing = items.clothing,
                furniture = items.furniture,
                emotes = items.emotes,
                pets = items.pets,
                unavailableItems = items.unavailableItems.toSet(),
                dp16 = dp16,
                dp8 = dp8,
                dp4 = dp4
            ))
        }
    }

    /**
     * Emits nothing when the item is not tradable, is unavailable, or is unselected while the
     * limit is reached; so with a limit of 3 and 3 selected, a new item is ignored while a
     * selected one can still be unselected.
     */
    private fun handleSelectItem(item: DisplayOwnedItem): Flow<State> = flow {
        if (!item.isTradable || state.unavailableItems.contains(Identifier(item.gameItemId))) return@flow

        // Selection is looked up by id in State rather than read from the passed item's own flag.
        val isAlreadySelected = state.selectedItems.any { it.id == item.id }
        if (!isAlreadySelected && !state.canSelectMore()) return@flow
        // The passed item is copied with its selection flipped and put in place of the State entry
        // with the same id.
        when (item) {
            is DisplayOwnedItem.ClothingDisplayItem -> emit(
                state.with(item.copy(
                    itemSelected = !isAlreadySelected
                ))
            )
            is DisplayOwnedItem.FurnitureDisplayItem -> emit(
                state.with(item.copy(
                    itemSelected = !isAlreadySelected
                ))
            )
            is DisplayOwnedItem.EmoteDisplayItem -> emit(
                state.with(item.copy(
                    itemSelected = !isAlreadySelected
                ))
            )
            is DisplayOwnedItem.PetDisplayItem -> emit(
                state.with(item.copy(
                    itemSelected = !isAlreadySelected
                ))
            )
        }
    }
}
