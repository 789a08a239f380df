/*
 * This view model runs a game item dialog as an MVI loop. Public methods wrap each call in an
 * Input, and handleInput turns every Input into a cold Flow of State for the Mvi base. The model
 * starts in Idle, and every handler except Init returns without emitting unless the current state
 * is Loaded. Purchases go through PurchaseItemService: outcomes go out as one-off events on
 * purchaseResults, and the Loaded state is refreshed with a new max quantity and item view. For
 * collection items, a background job watches shop collection updates for the matching offer and
 * feeds stock counts back in as UpdateStock inputs.
 */
package com.hr.gameitem

import com.hr.gameitem.GameItemViewModel.Input
import com.hr.gameitem.GameItemViewModel.State
import com.hr.gameitem.GameItemViewModel.State.Idle
import com.hr.gameitem.GameItemViewModel.State.Loaded
import com.hr.localUser.LocalUserService
import com.hr.models.Amount
import com.hr.models.CollectionItem
import com.hr.models.Direction
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.Timestamp
import com.hr.models.UniversalItemView
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.PurchaseCollectionItemResult
import com.hr.shop.PurchaseItemService
import com.hr.shop.ShopCollectionService
import com.hr.shop.ShopPreferences
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@Suppress("EXPERIMENTAL_API_USAGE")
class GameItemViewModel(
    private val gameItemService: GameItemService,
    private val localUserService: LocalUserService,
    internal val universalItemService: UniversalItemService,
    private val purchaseItemService: PurchaseItemService,
    private val shopCollectionService: ShopCollectionService,
    private val shopPreferences: ShopPreferences,
) : Mvi<Input, State>(
    initialState = Idle
) {

    /**
     * selectedAmount starts at 1, and maxAmount comes from getMaxAmount, so it lies in 1..100;
     * nothing here stops selectedAmount from going above maxAmount.
     */
    data class Quantity(
        val maxAmount: Amount,
        val selectedAmount: Amount = Amount(1),
    ) {
        companion object
    }

    sealed class State {
        object Idle : State()
        /**
         * direction is null for items that are not furniture, which makes Rotate do nothing;
         * currentStateIndex is an index into the furniture state names and wraps around.
         */
        data class Loaded(
            val config: GameItemDialogConfig,
            val itemView: UniversalItemView,
            val quantity: Quantity?,
            val direction: Direction?,
            val currentStateIndex: Int,
            val lastPurchasedTimestamp: Timestamp?,
        ) : State()
    }

    sealed class Input {
        data class Init(val gameItem: GameItemDialogConfig) : Input()
        data class PurchaseItem(val gameItem: GameItem) : Input()
        data class PurchaseCollectionItem(val collectionItem: CollectionItem) : Input()
        data class SelectAmount(val amount: Amount) : Input()
        data class StarItem(val star: Boolean) : Input()
        object Rotate : Input()
        object ChangeState : Input()
        /**
         * UpdateStock has no public wrapper; it is only sent from the job started by
         * observeOfferUpdates.
         */
        data class UpdateStock(val remaining: Long, val total: Long) : Input()
    }

    /**
     * Results are sent as events rather than stored in State, so each one is delivered once and
     * does not persist after later state changes.
     */
    sealed class PurchaseResult {
        data class Success(val gameItem: GameItem, val amount: Amount, val price: Price) :
            PurchaseResult()

        data class Failure(val price: Price) : PurchaseResult()

        object SoldOut : PurchaseResult()
    }

    /**
     * The single extra buffer slot lets tryEmit succeed once for slow collectors; when the slot is
     * full, tryEmit returns false, the handlers ignore that, and the event is lost.
     */
    val purchaseResults = MutableSharedFlow<PurchaseResult>(extraBufferCapacity = 1)

    /**
     * Only one offer observation runs at a time, because observeOfferUpdates cancels this job
     * before replacing it.
     */
    private var offerUpdatesJob: Job? = null

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.gameItem)
        is Input.PurchaseItem -> doPurchaseItem(input.gameItem)
        is Input.PurchaseCollectionItem -> doPurchaseCollectionItem(input.collectionItem)
        is Input.SelectAmount -> doSelectAmount(input.amount)
        is Input.StarItem -> doStar(input.star)
        is Input.Rotate -> doRotate()
        is Input.ChangeState -> doChangeState()
        is Input.UpdateStock -> doUpdateStock(input.remaining, input.total)
    }

    /**
     * Each wrapper only builds an Input and passes it to the base input function.
     */
    fun init(config: GameItemDialogConfig) = Input.Init(config).let(::input)

    fun purchaseItem(gameItem: GameItem) = Input.PurchaseItem(gameItem).let(::input)

    fun purchaseCollectionItem(collectionItem: CollectionItem) =
        Input.PurchaseCollectionItem(collectionItem).let(::input)

    fun selectAmount(amount: Amount) = Input.SelectAmount(amount).let(::input)

    fun starItem(star: Boolean) = Input.StarItem(star).let(::input)

    fun rotate() = input(Input.Rotate)

    fun changeState() = input(Input.ChangeState)

    /**
     * The flow's collector is passed on, so doInitLoaded emits states straight into this flow.
     */
    private fun doInit(config: GameItemDialogConfig): Flow<State> = flow { doInitLoaded(config, this) }

    /**
     * The price comes from a shoppable game item or from a collection item; any other config gives
     * null. A null quantity makes purchases use an amount of 1 and leaves SelectAmount without
     * effect.
     */
    internal suspend fun getQuantity(config: GameItemDialogConfig): Quantity? {
        val price: Price? = when (config) {
            is GameItemDialogConfig.PurchaseItem -> (config.gameItem as? ShoppableGameItem)?.price
            is GameItemDialogConfig.PurchaseCollectionItem -> config.collectionItem.price
            else -> null
        }
        return price?.let {
            Quantity(maxAmount = getMaxAmount(it))
        }
    }

    internal fun getDefaultDirection(item: GameItem): Direction? =
        when (item.type) {
            // Furniture faces the first declared Direction by default; other item types get null
            // and cannot rotate.
            GameItemType.Furniture -> Direction.values().first()
            else -> null
        }

    /**
     * Only collection items have a last-purchase timestamp, read from shopPreferences, where
     * doPurchaseCollectionItem stores it.
     */
    internal fun getLastPurchasedTimestamp(config: GameItemDialogConfig): Timestamp? =
        when (config) {
            is GameItemDialogConfig.PurchaseCollectionItem ->
                config.collectionItem?.let(shopPreferences::getLimitedCollectionItemPurchaseTimestamp)
            else -> null
        }

    /**
     * Cancels any earlier observation, then keeps only updates for the same collection, section
     * index and offer index as this item, and sends the new stock counts as an UpdateStock input.
     */
    internal fun observeOfferUpdates(item: GameItemDialogConfig.PurchaseCollectionItem) {
        val collectionItem = item.collectionItem
        offerUpdatesJob?.cancel()
        offerUpdatesJob = launch {
            shopCollectionService.observeItemCollectionUpdates()
                .filter {
                    // An update with no offerUpdate fails the section check, so it is filtered
                    // out.
                    it.collectionId == collectionItem.collection.id &&
                        it.offerUpdate?.sectionIndex == collectionItem.sectionIndex &&
                        it.offerUpdate.offerIndex == collectionItem.offerIndex
                }
                .collect { coll ->
                    coll.collection?.sections?.getOrNull(collectionItem.sectionIndex)?.offers
                        ?.getOrNull(collectionItem.offerIndex)
                        ?.let { Input.UpdateStock(it.limitedStockRemaining, it.limitedStockTotal).let(::input) }
                }
        }
    }

    /**
     * Buys the selected amount of the item; each emitted state is a copy of the state read at the
     * start, not of the state emitted earlier.
     */
    private fun doPurchaseItem(item: GameItem): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        // Any exception from the purchase or the view lookup ends this flow with no further state
        // and no result event.
        runCatching {
            val amount = loadedState.quantity?.selectedAmount ?: Amount(1)
            purchaseItemService.purchaseItem(item.updateAmount(amount)).also { isSuccess ->
                val price = (item as? ShoppableGameItem)?.price
                // Without a price, no event is sent and maxAmount is not recomputed, but the item
                // view is still fetched again.
                if (price != null) {
                    if (isSuccess) {
                        purchaseResults.tryEmit(PurchaseResult.Success(item, amount, price))
                        // The balance has changed after a successful purchase, so the affordable
                        // maximum is recomputed.
                        emit(loadedState.copy(quantity = loadedState.quantity?.copy(maxAmount = getMaxAmount(
                            price))))
                    } else {
                        purchaseResults.tryEmit(PurchaseResult.Failure(price))
                    }
                }
            }
            universalItemService.getUniversalItemView(item)
        }.getOrNull()?.also {
            emit(loadedState.copy(itemView = it))
        }
    }

    private fun doPurchaseCollectionItem(item: CollectionItem): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        runCatching {
            val amount = loadedState.quantity?.selectedAmount ?: Amount(1)
            // The quantity is applied to the collection item before the purchase; the result
            // decides which event is sent.
            val result = purchaseItemService.purchaseCollectionItem(item.updateAmount(amount))
            item.price?.let { price ->
                when (result) {
                    PurchaseCollectionItemResult.Success -> {
                        purchaseResults.tryEmit(PurchaseResult.Success(item.gameItem, amount, price))
                        emit(loadedState.copy(quantity = loadedState.quantity?.copy(maxAmount = getMaxAmount(
                            price))))
                        // The purchase time is stored only for limited-sale collections, which
                        // lets getLastPurchasedTimestamp return it on a later Init.
                        if (item.collection.limitedSaleType != LimitedSaleType.None) {
                            Timestamp.now().let {
                                shopPreferences.setLimitedCollectionItemPurchaseTimestamp(item, it)
                                emit(loadedState.copy(lastPurchasedTimestamp = it))
                            }
                        }
                    }
                    PurchaseCollectionItemResult.SoldOut -> purchaseResults.tryEmit(
                        PurchaseResult.SoldOut)
                    PurchaseCollectionItemResult.Failed -> purchaseResults.tryEmit(PurchaseResult.Failure(price))
                    else -> Unit
                }
            }
            universalItemService.getUniversalItemView(item.gameItem)
        }.getOrNull()?.also {
            emit(loadedState.copy(itemView = it))
        }
    }

    // How many the user can afford with the current balance, kept between 1 and 100
    private suspend fun getMaxAmount(price: Price): Amount = localUserService
        .getCurrencyAmount(price.currency, price.customCurrencyId)
        .value
        .let { amount ->
            (if (price.amount > 0) {
                (amount / price.amount).coerceIn(1..100)
            } else {
                // A price of zero or less allows the cap of 100; otherwise integer division
                // applies. For example, a balance of 250 at price 30 gives 8, a balance of 10
                // gives 0 and is raised to 1, and a balance of 10000 at price 5 gives 2000 and is
                // cut to 100.
                100
            })
        }
        .let(::Amount)

    /**
     * Only selectedAmount is replaced, without checking it against maxAmount; a null quantity
     * stays null.
     */
    private fun doSelectAmount(amount: Amount): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        emit(loadedState.copy(quantity = loadedState.quantity?.copy(selectedAmount = amount)))
    }

    /**
     * Acts only for collection-item configs, rebuilding the nested config, item and offer with the
     * new stock counts and leaving the rest of the state as it is.
     */
    private fun doUpdateStock(remaining: Long, total: Long): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        val config = loadedState.config as? GameItemDialogConfig.PurchaseCollectionItem ?: return@flow
        val collectionItem = config.collectionItem
        emit(
            loadedState.copy(
                config = config.copy(
                    collectionItem = collectionItem.copy(
                        offer = collectionItem.offer.copy(
                            limitedStockTotal = total,
                            limitedStockRemaining = remaining
                        )
                    )
                )
            )
        )
    }

    /**
     * The starred flag changes only after starItem succeeds; inventoryUpdated is called first, and
     * an item view with null owned keeps owned null.
     */
    private fun doStar(star: Boolean): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        runCatching {
            gameItemService.starItem(loadedState.itemView.gameItem, star)
        }.onSuccess {
            localUserService.inventoryUpdated()
            emit(loadedState.copy(itemView = loadedState.itemView.copy(owned = loadedState.itemView.owned?.copy(
                starred = star))))
        }
    }

    /**
     * Returns early when direction is null, so only items given a default direction can rotate.
     */
    private fun doRotate(): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        val direction = loadedState.direction ?: return@flow
        emit(
            loadedState.copy(
                direction = direction.nextDirectionClockwise()
            )
        )
    }

    /**
     * Steps the index through the state names and wraps around; with 3 names, index 2 becomes 0.
     * Without a furniture descriptor or state names, nothing is emitted.
     */
    private fun doChangeState(): Flow<State> = flow {
        val loadedState = state as? Loaded ?: return@flow
        emit(
            loadedState.copy(
                currentStateIndex = loadedState.itemView.descriptor.furnitureShoppable?.stateNames?.size?.let {
                    (loadedState.currentStateIndex + 1) % it
                } ?: return@flow
            )
        )
    }
}
