/*
 * Runs the cash shop vault page, a two-tab screen for buying vault items and selling owned ones
 * for gold. Each public method wraps a user action in an Input, and handleInput turns each Input
 * into a Flow of States derived from the current state. doInit is the shared reload path: it
 * fetches the cash shop and owned furniture, builds the sell and purchase lists, and looks up sell
 * prices. Buying, selling and every inventory update end by running doInit again, and Init is sent
 * once on construction.
 */
package com.hr.shop

import com.hr.analytics.ShopTracker
import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.Amount
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.Price
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.models.shop.CashShopItem
import com.hr.models.strings.Strings
import com.hr.sales.ShopService
import com.hr.shop.cash.CashShopService
import com.hr.shop.cash.SellItemsService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class CashShopVaultPageViewModel(
    private val shopService: ShopService,
    private val cashShopService: CashShopService,
    private val purchaseItemService: PurchaseItemService,
    private val sellItemsService: SellItemsService,
    private val localUserService: LocalUserService,
    private val shopTracker: ShopTracker,
    private val shoppableProvider: ShoppableProvider,
    private val notifyWallet: (Map<Currency, Int>) -> Unit,
) : Mvi<CashShopVaultPageViewModel.Input, CashShopVaultPageViewModel.State>(
    initialState = State(),
) {
    /**
     * With a buffer of one, tryEmit can hand a pending redirect to a busy collector without
     * suspending. Further signals while that one waits are dropped, and so is any signal sent
     * while nothing collects.
     */
    val goldShopRedirects = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        input(Input.Init)

        // Every inventory update from the local user service triggers a full reload through
        // InventoryUpdated.
        launch {
            localUserService.getInventoryUpdates().collect {
                input(Input.InventoryUpdated)
            }
        }
    }

    /**
     * itemsToSell and sellPrices are keyed by the same CashShopItem instances that doInit builds.
     * A null price counts as zero in totals. successfullyPurchasedItem stays set until the toast
     * is acknowledged.
     */
    data class State(
        val selectedTab: SelectedTab = SelectedTab.Purchase,
        val sellItems: List<VaultDisplayItem> = emptyList(),
        val purchaseItems: List<VaultDisplayItem> = emptyList(),
        val itemsToSell: Map<CashShopItem, Int> = emptyMap(),
        val sellPrices: Map<CashShopItem, Price?> = emptyMap(),
        val totalSellPrice: Price = Price(0, Currency.Gold),
        val successfullyPurchasedItem: VaultDisplayItem.VaultPurchaseItem? = null,
    )

    enum class SelectedTab {
        Purchase, Sell
    }

    sealed class Input {
        data class TabChanged(val selectedTab: SelectedTab) : Input()
        data class ItemQuantityChanged(val changedItem: VaultDisplayItem.VaultSellItem, val quantity: Int) : Input()
        object SellItems : Input()
        data class BuyItem(val purchaseItem: VaultDisplayItem.VaultPurchaseItem) : Input()
        object ItemPurchasedSuccessfulToastShown : Input()
        object InventoryUpdated : Input()
        object Init : Input()
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Init -> doInit()
        is Input.TabChanged -> handleTabChanged(input.selectedTab)
        is Input.ItemQuantityChanged -> handleItemQuantityChanged(input.changedItem, input.quantity)
        is Input.SellItems -> doSellItems()
        is Input.BuyItem -> doBuyItem(input.purchaseItem)
        Input.InventoryUpdated -> handleInventoryUpdated()
        // Clearing the purchased item stops the success toast from showing again.
        Input.ItemPurchasedSuccessfulToastShown -> flowOf(state.copy(successfullyPurchasedItem = null))
    }

    fun showPurchase() = input(Input.TabChanged(SelectedTab.Purchase))
    fun showSell() = input(Input.TabChanged(SelectedTab.Sell))
    fun sellItems() = input(Input.SellItems)
    fun buyItem(purchaseItem: VaultDisplayItem.VaultPurchaseItem) = input(Input.BuyItem(purchaseItem))
    fun itemSelectedCountChanged(item: VaultDisplayItem.VaultSellItem, quantity: Int) =
        input(Input.ItemQuantityChanged(item, quantity))

    fun itemPurchaseSuccessfullyToastShown() = input(Input.ItemPurchasedSuccessfulToastShown)

    /**
     * An inventory change reloads exactly as Init does.
     */
    private fun handleInventoryUpdated(): Flow<State> = flow {
        emitAll(doInit())
    }

    private fun handleTabChanged(tab: SelectedTab): Flow<State> = flow {
        emit(
            state.copy(
                selectedTab = tab
            )
        )
    }

    private fun doBuyItem(item: VaultDisplayItem.VaultPurchaseItem): Flow<State> = flow {
        // If the user can't afford the item, only the redirect signal goes out: no state is
        // emitted and nothing reloads.
        if (localUserService.canAfford(item.item.cost).not()) {
            goldShopRedirects.tryEmit(Unit)
            return@flow
        }

        // A failed purchase emits no success state, but the reload below still runs.
        val success = purchaseItemService.purchaseItem(item.item.item)
        if (success) {
            emit(
                state.copy(
                    successfullyPurchasedItem = item,
                )
            )
        }

        emitAll(doInit())
    }

    private fun doSellItems(): Flow<State> = flow {
        // Zero and negative quantities are dropped. For example, {A: 2, B: 0} sells only A, with
        // its amount set to 2.
        val items = state.itemsToSell.filterValues { quantity -> quantity > 0 }
            .map { (item, quantity) -> item.item.updateAmount(Amount(quantity)) }
        val success = sellItemsService.sellItems(items)
        if (success) {
            // The wallet gets the total worked out from sellPrices at selection time. The
            // analytics report below prices items again through shoppableProvider.
            notifyWallet(mapOf(Currency.Gold to state.totalSellPrice.amount))
            reportGoldBarsSold(items)
        }

        // The selection and the total are cleared whether or not the sale succeeded.
        emit(
            state.copy(
                itemsToSell = emptyMap(),
                totalSellPrice = Price(0, Currency.Gold),
            )
        )

        emitAll(doInit())
    }

    /**
     * goldBarIds skips items without an id, but goldBarPrices keeps one entry per item. Each price
     * is the shoppable sell price times the amount, for example 50 × 3 = 150, or 0 when no price
     * is found.
     */
    private fun reportGoldBarsSold(items: List<GameItem>) {
        val goldBarIds = items
            .mapNotNull { it.id?.value }

        val goldBarPrices = items
            .map {
                val furnitureShoppable = shoppableProvider.getFurnitureShoppable(it.id?.value ?: "")
                (furnitureShoppable?.attributes?.sellPrice?.amount ?: 0) * it.amount.value
            }

        val totalSold = goldBarPrices.sum()

        shopTracker.soldGoldBar(
            goldBarIds,
            goldBarPrices,
            totalSold,
        )
    }

    private fun handleItemQuantityChanged(changedItem: VaultDisplayItem.VaultSellItem, quantity: Int): Flow<State> =
        flow {
            // The entry is stored even when the quantity is 0, so it still shows up in the total
            // calculation.
            val itemsToSell = state.itemsToSell.toMutableMap()
            itemsToSell[changedItem.item] = quantity
            // The total is the sum of quantity × sell price, with a missing price counting as 0.
            // For example, A 2 × 50 plus B 1 × null gives 100. reduce can't see an empty map
            // because an entry was just inserted.
            val totalSellValue = itemsToSell
                .map { (item, quantity) ->
                    quantity * (state.sellPrices[item]?.amount ?: 0)
                }
                .reduce { acc, i -> acc + i }

            emit(
                state.copy(
                    itemsToSell = itemsToSell,
                    totalSellPrice = Price(totalSellValue, Currency.Gold),
                )
            )
        }

    private fun doInit(): Flow<State> = flow {
        // A failed fetch becomes null, which ends the flow at the vault check without emitting, so
        // the previous lists stay on screen.
        val cashShop = runCatching { cashShopService.fetchCashShop() }.getOrNull()

        // Owned furniture is indexed by id string, so each vault item can be matched to the count
        // the user holds.
        val allergicItemIds = localUserService.fetchOwnedFurniture(
            filter = InventoryFilter.IncludeAll,
            sorting = InventorySort.InUse,
        ).associateBy { it.id.value }

        // Without a vault there is nothing to show
        val vaultItems = cashShop?.vault ?: return@flow

        // The available amount is the owned count, or 0 when the vault item has no id or isn't
        // owned.
        val sellItems = vaultItems.map { item ->
            val amount = item.item.id
                ?.let { allergicItemIds[it.value] }
                ?.availableAmount?.value
                ?: 0
            VaultDisplayItem.VaultSellItem(
                item = item,
                availableAmount = amount,
            )
        }


        // Prices are fetched one vault item at a time through the suspending lookup, keyed by the
        // CashShopItem.
        val sellPrices = sellItems.associate { item ->
            item.item to getItemSellPrice(item.item.item.id?.value ?: "")
        }


        // Purchase entries use the same owned-count lookup as the sell entries.
        val purchaseItems = vaultItems.map { item ->
            val amount = item.item.id
                ?.let { allergicItemIds[it.value] }
                ?.availableAmount?.value
                ?: 0
            VaultDisplayItem.VaultPurchaseItem(
                item = item,
                availableAmount = amount,
            )
        }

        // A hint item is placed at the head of each list. selectedTab and itemsToSell are left as
        // they were by this reload.
        emit(
            state.copy(
                sellItems = listOf(
                    VaultDisplayItem.VaultHintItem(
                        text = Strings.VaultRedeemHint
                    )
                ) + sellItems,
                purchaseItems = listOf(
                    VaultDisplayItem.VaultHintItem(
                        text = Strings.VaultPurchaseHint
                    )
                ) + purchaseItems,
                sellPrices = sellPrices
            )
        )
    }

    /**
     * Returns null when the shop has no shoppable for the id or the shoppable has no sell price.
     */
    private suspend fun getItemSellPrice(id: String): Price? {
        val furnitureShoppable = shopService.getFurnitureShoppable(id)
        return furnitureShoppable?.attributes?.sellPrice
    }


}
