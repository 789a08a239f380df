/*
 * Runs a screen for selling owned clothing, furniture and emotes to a seller user, with every
 * request passed as an Input and turned by handleInput into a flow of State copies. State keeps
 * the three item lists as the source of truth, and each item's own flag marks whether it is
 * selected. Search queries come from the shared SearchViewModel and narrow the lists shown. A
 * successful sale reports the selection to the tracker, then sends ItemsSold, which pays the
 * wallet the summed prices and drops the sold items. Searches use whatever lists Initialize has
 * loaded so far, so a search before Initialize matches nothing.
 */
package com.hr.sellItems

import com.hr.sellItems.SellItemsViewModel.Input
import com.hr.sellItems.SellItemsViewModel.State
import com.hr.analytics.ShopTracker
import com.hr.models.Currency
import com.hr.models.DescriptorId
import com.hr.models.Query
import com.hr.models.User
import com.hr.models.isNotEmpty
import com.hr.search.SearchViewModel
import com.hr.sellItems.DisplayOwnedItem.ClothingDisplayItem
import com.hr.sellItems.DisplayOwnedItem.EmoteDisplayItem
import com.hr.sellItems.DisplayOwnedItem.FurnitureDisplayItem
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SellItemsViewModel(
    private val sellItemsItemsService: SellItemsService,
    private val searchViewModel: SearchViewModel,
    private val shopTracker: ShopTracker,
    private val notifyWallet: (Map<Currency, Int>) -> Unit,
) : Mvi<Input, State>(State()) {

    init {
        // Follow the submitted query of the shared search
        launch {
            // distinctUntilChanged keeps a repeated identical query from running the service
            // search again.
            searchViewModel.states.map { it.submittedQuery }.distinctUntilChanged().collect { query ->
                input(Input.Search(query))
            }
        }
    }

    /**
     * The when covers the sealed Input, so a new Input subclass needs its own branch here before
     * this compiles.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Initialize -> handleInitialize(input.npcUserId)
        is Input.SelectItem -> handleSelectItem(input.displayItem)
        is Input.SelectTab -> handleSelectTab(input)
        is Input.SellItems -> handleSellItems()
        is Input.ItemsSold -> handleSoldItems()
        is Input.Search -> handleSearch(input.searchQuery)
    }

    fun initialize(npcUserId: String) = input(Input.Initialize(npcUserId))

    fun tabSelected(tab: SellItemsTab) = input(Input.SelectTab(tab))
    /**
     * Only the active tab changes; the item lists and the selection stay as they were.
     */
    private fun handleSelectTab(input: Input.SelectTab) = flow {
        emit(state.copy(activeTab = input.tab))
    }

    fun itemSelected(displayItem: DisplayOwnedItem) = input(Input.SelectItem(displayItem))
    private fun handleSelectItem(item: DisplayOwnedItem) = flow {
        // The current flag is read from the state by id, not from the passed item, so an
        // out-of-date displayItem still toggles correctly: a selected item X comes back with
        // itemSelected = false.
        val selected = state.selectedItems.any { it.id == item.id }
        emit(
            state.with(
                when (item) {
                    is ClothingDisplayItem -> item.copy(itemSelected = selected.not())
                    is FurnitureDisplayItem -> item.copy(itemSelected = selected.not())
                    is EmoteDisplayItem -> item.copy(itemSelected = selected.not())
                    else -> throw IllegalArgumentException()
                },
            ),
        )
    }


    fun sellItems() = input(Input.SellItems)

    /**
     * This flow never emits; any state change happens later through ItemsSold, and a failed sale
     * leaves the state untouched.
     */
    private fun handleSellItems() = flow<State> {
        val success = sellItemsItemsService.sellItems(state.selectedItems)
        // Runs only when the sale succeeded, and reads the selection before ItemsSold clears
        // it, so the tracker gets the items that were sold.
        if (success) reportItemsSold(soldItems = state.selectedItems, prices = state.selectedItemsAmounts())
        if (success) {
            input(Input.ItemsSold)
        }
    }

    private fun handleSoldItems() = flow {
        // The wallet is paid before the removal, because the amounts come from the selection that
        // withRemovedSelectedItems drops.
        notifyWallet(state.selectedItemsAmounts())
        emit(state.withRemovedSelectedItems())
    }

    /**
     * The seller and the items load one after the other, and the new lists replace the old ones,
     * so earlier selections are lost while filteredItems keeps its value.
     */
    private fun handleInitialize(npcUserId: String) = flow {
        val sellerUser = sellItemsItemsService.getSellerUser(npcUserId = npcUserId)
        val items = sellItemsItemsService.getAllOwnedItems()
        emit(
            state.copy(
                sellerUser = sellerUser,
                clothing = items.clothing,
                furniture = items.furniture,
                emotes = items.emotes,
            ),
        )
    }

    private fun handleSearch(searchQuery: Query?) = flow {
        // Storing the query first makes isSearching update at once, while filteredItems still
        // holds the previous result until the search returns.
        emit(state.copy(searchQuery = searchQuery))
        if (searchQuery == null) {
            emit(state.copy(filteredItems = emptySet()))
            return@flow
        }
        // The service gets the full lists, not the filtered ones, so each query matches against
        // everything owned.
        val filteredItems = sellItemsItemsService.searchForItems(
            query = searchQuery,
            items = SellItemsService.OwnedItems(
                clothing = state.clothing,
                furniture = state.furniture,
                emotes = state.emotes,
            ),
        )
        emit(state.copy(filteredItems = filteredItems))
    }

    /**
     * A currency with no sold item is reported as 0.
     */
    private fun reportItemsSold(soldItems: List<DisplayOwnedItem>, prices: Map<Currency, Int>) {
        shopTracker.itemsSold(
            soldItems.map { it.gameItemId },
            prices[Currency.Bubbles] ?: 0,
            prices[Currency.Gold] ?: 0,
        )
    }

    data class State(
        val sellerUser: User? = null,
        internal val clothing: List<ClothingDisplayItem> = emptyList(),
        internal val furniture: List<FurnitureDisplayItem> = emptyList(),
        internal val emotes: List<EmoteDisplayItem> = emptyList(),
        val activeTab: SellItemsTab = SellItemsTab.CLOTHING,
        private val searchQuery: Query? = null,
        private val filteredItems: Set<DescriptorId> = emptySet(),
    ) {
        /**
         * The decision rests on Query.isNotEmpty, so an empty but non-null query shows the full
         * lists.
         */
        private val isSearching: Boolean = searchQuery.isNotEmpty()

        /**
         * The order is clothing, then furniture, then emotes, and it is recomputed on each copy.
         */
        val selectedItems: List<DisplayOwnedItem> = (clothing.filter { it.isSelected } +
                furniture.filter { it.isSelected } +
                emotes.filter { it.isSelected })

        /**
         * While searching, only items whose descriptor id is in filteredItems are shown; the
         * tracked selection still covers hidden items.
         */
        val clothingItems: List<ClothingDisplayItem> = if (isSearching) clothing.filter { it.clothing.id in filteredItems } else clothing
        val furnitureItems: List<FurnitureDisplayItem> = if (isSearching) furniture.filter { it.furniture.id in filteredItems } else furniture
        val emoteItems: List<EmoteDisplayItem> = if (isSearching) emotes.filter { it.emote.id in filteredItems } else emotes

        /**
         * Selected items priced 10 Gold, 5 Gold and 3 Bubbles give {Gold=15, Bubbles=3}; items
         * with a null price are skipped, and a currency with no items is absent.
         */
        fun selectedItemsAmounts() = selectedItems.mapNotNull { it.price }.groupBy { it.currency }.mapValues { it.value.sumOf { it.amount } }

        /**
         * The item replaces the entry with the same id in the list of its own type; an unknown id
         * leaves the list as it was.
         */
        fun with(displayOwnedItem: DisplayOwnedItem) = when (displayOwnedItem) {
            is ClothingDisplayItem -> copy(
                clothing = clothing.map {
                    if (it.id == displayOwnedItem.id) {
                        displayOwnedItem
                    } else {
                        it
                    }
                },
            )

            is FurnitureDisplayItem -> copy(
                furniture = furniture.map {
                    if (it.id == displayOwnedItem.id) {
                        displayOwnedItem
                    } else {
                        it
                    }
                },
            )

            is EmoteDisplayItem -> copy(
                emotes = emotes.map {
                    if (it.id == displayOwnedItem.id) {
                        displayOwnedItem
                    } else {
                        it
                    }
                },
            )

            else -> throw IllegalArgumentException()
        }

        /**
         * Every selected item in all three lists is removed, whichever tab is active.
         */
        fun withRemovedSelectedItems() = copy(
            clothing = clothing.filterNot { it.isSelected },
            furniture = furniture.filterNot { it.isSelected },
            emotes = emotes.filterNot { it.isSelected },
        )
    }

    enum class SellItemsTab { CLOTHING, FURNITURE, EMOTES }

    sealed class Input {
        data class Initialize(val npcUserId: String) : Input()
        data class SelectTab(val tab: SellItemsTab) : Input()
        data class SelectItem(val displayItem: DisplayOwnedItem) : Input()
        object SellItems : Input()
        data class Search(val searchQuery: Query?) : Input()
        object ItemsSold : Input()
    }

    /**
     * sellItems reports success as a Boolean, and only true leads to the wallet update and the
     * item removal.
     */
    interface SellItemsService {
        suspend fun getSellerUser(npcUserId: String): User
        suspend fun getAllOwnedItems(): OwnedItems
        suspend fun sellItems(items: List<DisplayOwnedItem>): Boolean
        /**
         * The returned ids are checked against clothing.id, furniture.id and emote.id in State.
         */
        suspend fun searchForItems(query: Query, items: OwnedItems): Set<DescriptorId>

        data class OwnedItems(
            val clothing: List<ClothingDisplayItem>,
            val furniture: List<FurnitureDisplayItem>,
            val emotes: List<EmoteDisplayItem>,
        )
    }
}
