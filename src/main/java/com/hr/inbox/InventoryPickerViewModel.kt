/*
 * Builds the inventory picker screen's state by turning each snapshot of the shared item inventory
 * into lists of display items with section headers, using the Mvi input-to-state pattern. init
 * sends the screen mode and then collects itemInventory.states, feeding each snapshot back in as
 * an InventoryUpdated input. handleInput sends every input to a handler that returns a Flow of
 * State. Tab selection and search emit no state themselves; they pass commands to itemInventory,
 * and the resulting change comes back through the collected states, which rebuilds only the active
 * category's list. createDisplayItems splits each list into sections, and the stored mode decides
 * whether marketplace-ineligible items get their own section.
 */
package com.hr.inbox

import com.hr.inventory.ItemInventory
import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem
import com.hr.models.Identifier
import com.hr.models.Pet
import com.hr.models.Query
import com.hr.models.navigation.InventoryScreenMode
import com.hr.models.strings.Strings
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * itemInventory is both where state comes from (its states flow) and where search and category
 * commands go, so the view model holds no item data except what the last snapshot produced.
 */
class InventoryPickerViewModel(
    val itemInventory: ItemInventory
) : Mvi<InventoryPickerViewModel.Input, InventoryPickerViewModel.State>(
    initialState = State()
) {

    sealed class Input {
        data class Init(val mode: InventoryScreenMode) : Input()
        /**
         * Carries every filtered list from one inventory snapshot, but the handler rebuilds only
         * the list matching activeCategory and ignores the rest.
         */
        data class InventoryUpdated(
            val activeCategory: ItemInventory.InventoryCategory,
            val filteredClothing: ItemInventory.InventoryItems<Clothing>,
            val filteredFurniture: ItemInventory.InventoryItems<Furniture>,
            val filteredEmotes: ItemInventory.InventoryItems<Emote>,
            val filteredPets: ItemInventory.InventoryItems<Pet>,
            val goldBars: ItemInventory.InventoryItems<Furniture>,
            val currencies: ItemInventory.InventoryItems<GameItem>
        ) : Input()

        data class Search(val query: Query) : Input()
        data class SelectTab(val tab: InventoryTab) : Input()
    }

    /**
     * Each list keeps whatever was last built for its category, so switching tabs leaves the other
     * lists as they were. mode stays null until Init is handled, and a null mode is treated like
     * any non-marketplace mode when sections are built.
     */
    data class State(
        val mode: InventoryScreenMode? = null,
        val activeTab: InventoryTab = InventoryTab.Clothing,
        val clothing: List<InboxInventoryDisplayItem> = emptyList(),
        val furniture: List<InboxInventoryDisplayItem> = emptyList(),
        val emotes: List<InboxInventoryDisplayItem> = emptyList(),
        val pets: List<InboxInventoryDisplayItem> = emptyList(),
        val goldBars: List<InboxInventoryDisplayItem> = emptyList(),
        private val queryString: String? = null
    )

    fun init(mode: InventoryScreenMode) {
        input(Input.Init(mode))
        /**
         * The collection runs for as long as the view model's scope lasts. Each call to init
         * launches another collector, so calling it twice would send every snapshot in twice.
         */
        launch {
            itemInventory.states.collect {
                input(
                    Input.InventoryUpdated(
                        it.currentCategory,
                        it.filteredClothing,
                        it.filteredFurniture,
                        it.filteredEmotes,
                        it.filteredPets,
                        it.goldBars,
                        it.currencies
                    )
                )
            }
        }
    }

    fun selectTab(tab: InventoryTab) = input(Input.SelectTab(tab))

    fun search(query: Query) = input(Input.Search(query))

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit(input.mode)
            is Input.InventoryUpdated -> {
                handleInventoryUpdated(
                    input.activeCategory,
                    input.filteredClothing,
                    input.filteredFurniture,
                    input.filteredEmotes,
                    input.filteredPets,
                    input.goldBars,
                    input.currencies
                )
            }

            is Input.SelectTab -> handleSelectTab(input.tab)
            is Input.Search -> doSearch(input.query)
        }
    }

    /**
     * Sets only the mode. The lists stay empty until the first inventory snapshot arrives.
     */
    private fun doInit(mode: InventoryScreenMode) = flow {
        emit(state.copy(mode = mode))
    }

    /**
     * Emits no state. The visible result arrives later, when itemInventory publishes a new
     * snapshot that init's collector turns into InventoryUpdated, so search has no visible effect
     * unless init has run.
     */
    private fun doSearch(query: Query): Flow<State> = flow {
        itemInventory.search(query)
    }

    /**
     * Like search, this only forwards to itemInventory. activeTab changes when the inventory
     * reports its new current category.
     */
    private fun handleSelectTab(tab: InventoryTab): Flow<State> = flow {
        itemInventory.selectCategory(tab.toInventoryCategory())
    }

    private fun handleInventoryUpdated(
        activeCategory: ItemInventory.InventoryCategory,
        filteredClothing: ItemInventory.InventoryItems<Clothing>,
        filteredFurniture: ItemInventory.InventoryItems<Furniture>,
        filteredEmotes: ItemInventory.InventoryItems<Emote>,
        filteredPets: ItemInventory.InventoryItems<Pet>,
        goldBars: ItemInventory.InventoryItems<Furniture>,
        currencies: ItemInventory.InventoryItems<GameItem>
    ) = flow {
        // Only the branch for the current category writes a field. For example, a Pets snapshot
        // replaces pets and leaves clothing, furniture, emotes and goldBars unchanged.
        val newState = when (activeCategory) {
            ItemInventory.InventoryCategory.Clothing -> state.copy(
                clothing = createDisplayItems(
                    items = filteredClothing,
                    display = ::ClothingDisplayItem,
                    isFiltered = { Identifier(it.id.value) in filteredClothing.activeGrabItemIds },
                )
            )

            ItemInventory.InventoryCategory.Furniture -> state.copy(
                furniture = createDisplayItems(
                    items = filteredFurniture,
                    display = ::FurnitureDisplayItem,
                    isFiltered = { Identifier(it.id.value) in filteredFurniture.activeGrabItemIds },
                )
            )

            ItemInventory.InventoryCategory.Emotes -> state.copy(
                emotes = createDisplayItems(
                    items = filteredEmotes,
                    display = ::EmoteDisplayItem,
                    isFiltered = { Identifier(it.id.value) in filteredEmotes.activeGrabItemIds },
                )
            )

            ItemInventory.InventoryCategory.Pets -> state.copy(
                pets = createDisplayItems(
                    items = filteredPets,
                    display = ::PetDisplayItem,
                    isFiltered = { Identifier(it.id) in filteredPets.activeGrabItemIds },
                )
            )

            // Tradable currencies become selectable entries placed after the gold-bar tradables.
            // Gold bars are never treated as filtered, so no not-eligible section appears here,
            // and the empty-gold-bars footer is always added last.
            ItemInventory.InventoryCategory.Currencies -> {
                val currencies = currencies.tradable.map { CurrencyDisplayItem(it, isSelectable = true) }
                state.copy(
                    goldBars = createDisplayItems(
                        items = goldBars,
                        display = ::FurnitureDisplayItem,
                        isFiltered = { false },
                        footer = { EmptyGoldBarsDisplayItem },
                        extra = currencies,
                    )
                )
            }
        }
        // activeTab is taken from the inventory's category rather than from the requested tab, so
        // the tab shown always matches the data that was just built.
        emit(newState.copy(activeTab = activeCategory.toInventoryTab()))
    }

    // Sections in order: tradable (plus extra), not eligible, event, account bound, footer.
    fun <T : Any, X : InboxInventoryDisplayItem> createDisplayItems(
        items: ItemInventory.InventoryItems<T>,
        display: (T, Boolean) -> X,
        isFiltered: (T) -> Boolean,
        footer: (() -> X)? = null,
        extra: List<X> = emptyList()
    ): List<InboxInventoryDisplayItem> {
        // Only in MARKETPLACE mode are items matched by isFiltered taken out of the tradable
        // section. For example, with tradable A, B, C and B's id in activeGrabItemIds, the result
        // is Tradable: A, C and Currently not eligible: B. In other modes all three stay tradable.
        val tradable = when (state.mode) {
            InventoryScreenMode.MARKETPLACE -> items.tradable.filterNot(isFiltered)
            else -> items.tradable
        }
        // The Tradable header is added only if at least one tradable item is left. extra is still
        // shown when none are, just without a header.
        val activeItems = when {
            tradable.isNotEmpty() -> buildList<InboxInventoryDisplayItem> {
                add(HeaderDisplayItem(Strings.Tradable))
                // The second argument to display is true only for tradable items; every other
                // section passes false.
                addAll(tradable.map { display(it, true) })
                addAll(extra)
            }

            else -> extra
        }
        // This partition is the exact complement of the tradable filter above, so in marketplace
        // mode each tradable item lands in exactly one of the two sections.
        val currentlyNotEligible = when (state.mode) {
            InventoryScreenMode.MARKETPLACE -> items.tradable.filter(isFiltered)
            else -> emptyList()
        }
        // Each non-tradable section is a header, then a hint, then the items, and it is left out
        // entirely when it has no items.
        val currentlyNotEligibleItems = when {
            currentlyNotEligible.isNotEmpty() -> buildList<InboxInventoryDisplayItem> {
                add(HeaderDisplayItem(Strings.CurrentlyNotEligible))
                add(HintDisplayItem(Strings.CurrentlyNotEligibleMarketplace))
                addAll(currentlyNotEligible.map { display(it, false) })
            }

            else -> emptyList()
        }
        val accountBound = when {
            items.accountBound.isNotEmpty() -> buildList<InboxInventoryDisplayItem> {
                add(HeaderDisplayItem(Strings.AccountBoundItems))
                add(HintDisplayItem(Strings.AccountBoundItemsNonTradableHint))
                addAll(items.accountBound.map { display(it, false) })
            }

            else -> emptyList()
        }
        val event = when {
            items.event.isNotEmpty() -> buildList<InboxInventoryDisplayItem> {
                add(HeaderDisplayItem(Strings.EventItems))
                add(HintDisplayItem(Strings.EventItemsHint))
                addAll(items.event.map { display(it, false) })
            }

            else -> emptyList()
        }
        // The footer factory is called once per build and adds exactly one item when it is
        // provided.
        val footerItems = when (footer) {
            null -> emptyList()
            else -> listOf(footer())
        }

        // Sections are joined in this fixed order, so event items always come before account-bound
        // items.
        return buildList<InboxInventoryDisplayItem> {
            addAll(activeItems)
            addAll(currentlyNotEligibleItems)
            addAll(event)
            addAll(accountBound)
            addAll(footerItems)
        }
    }

    /**
     * Gold is the tab for the Currencies category. This when expression and toInventoryTab must
     * cover every member, so adding a tab or category without a matching branch fails to compile.
     */
    enum class InventoryTab {
        Clothing,
        Furniture,
        Emotes,
        Pets,
        Gold;

        fun toInventoryCategory(): ItemInventory.InventoryCategory {
            return when (this) {
                Clothing -> ItemInventory.InventoryCategory.Clothing
                Furniture -> ItemInventory.InventoryCategory.Furniture
                Emotes -> ItemInventory.InventoryCategory.Emotes
                Pets -> ItemInventory.InventoryCategory.Pets
                Gold -> ItemInventory.InventoryCategory.Currencies
            }
        }
    }

    /**
     * This is a member extension, so it can be called only inside this view model. It is the
     * inverse of toInventoryCategory.
     */
    fun ItemInventory.InventoryCategory.toInventoryTab() = when (this) {
        ItemInventory.InventoryCategory.Clothing -> InventoryTab.Clothing
        ItemInventory.InventoryCategory.Furniture -> InventoryTab.Furniture
        ItemInventory.InventoryCategory.Emotes -> InventoryTab.Emotes
        ItemInventory.InventoryCategory.Pets -> InventoryTab.Pets
        ItemInventory.InventoryCategory.Currencies -> InventoryTab.Gold
    }
}
