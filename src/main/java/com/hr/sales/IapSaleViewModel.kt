/*
 * Runs the purchase dialog for one in-app sale. Each public call, and each billing or server
 * result, is posted as an Input through input(). handleInput answers each Input with a flow of
 * State copies built from the current state. Construction starts a store price lookup whose
 * details Buy needs, and Buy caches the sale before it opens the billing flow. An acknowledged
 * purchase is then redeemed with the shop service in a background coroutine, tracked, and reported
 * back as PurchaseCompleted. Finish marks the dialog for closing.
 */
package com.hr.sales

import com.hr.analytics.ShopTracker
import com.hr.analytics.ShopTracking
import com.hr.iap.BillingManager
import com.hr.iap.IapPriceSource
import com.hr.localUser.LocalUserSource
import com.hr.log.DebugLogger
import com.hr.logging.LoggingService
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.IapId
import com.hr.models.IapSale
import com.hr.models.SaleId
import com.hr.models.analytics.IapSaleSource
import com.hr.models.analytics.ShopCurrency
import com.hr.models.purchase.BillingUpdate
import com.hr.models.purchase.CachedIapSale
import com.hr.models.purchase.Purchase
import com.hr.models.purchase.SkuDetails
import com.dorlaren.mvi.Mvi

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * The initial state wraps the sale with the price Loading and the purchase Idle, so no SKU details
 * exist until the lookup finishes.
 */
class IapSaleViewModel(
    private val iapSale: IapSale,
    private val source: IapSaleSource,
    private val iapPriceSource: IapPriceSource,
    private val billingManager: BillingManager,
    private val shopService: ShopService,
    private val logger: DebugLogger,
    private val localUserSource: LocalUserSource,
    private val shopTracker: ShopTracker,
    private val loggingService: LoggingService
) : Mvi<IapSaleViewModel.Input, IapSaleViewModel.State>(State(iapSale)) {

    /**
     * The price lookup starts at once. A buy posted before it succeeds does nothing, because doBuy
     * needs skuDetails.
     */
    init {
        retryIapPrice()
    }

    fun retryIapPrice() = input(Input.RetryIapPrice)

    fun finish() = input(Input.Finish)

    /**
     * Every Input maps to a flow of states. PurchaseCompleted is turned into state directly, since
     * the background redemption has already done its work.
     */
    override fun handleInput(input: Input) = when (input) {
        Input.RetryIapPrice -> doRetryIapPrice()
        is Input.Buy -> doBuy(input.activity)
        is Input.PurchaseUpdated -> doHandlePurchaseUpdate(input.purchaseState)
        is Input.PurchaseCompleted -> flowOf(
            state.copy(
                iapPurchaseState = IapPurchaseState.PurchaseCompleted(
                    input.success,
                    input.rewards
                )
            )
        )
        Input.Finish -> doFinish()
    }

    /**
     * Setting isFlowFinished is the only way shouldCloseDialog becomes true, and the purchase
     * state is reset to Idle at the same time.
     */
    private fun doFinish() = flow {
        emit(
            state.copy(
                iapPurchaseState = IapPurchaseState.Idle,
                isFlowFinished = true
            )
        )
    }

    /**
     * The new purchase state is emitted before any server work so the UI shows it at once. Only
     * Acknowledged goes on to redemption; Error and Idle only update state.
     */
    private fun doHandlePurchaseUpdate(purchaseState: IapPurchaseState) = flow {
        emit(
            state.copy(iapPurchaseState = purchaseState)
        )
        when (purchaseState) {
            is IapPurchaseState.Acknowledged -> {
                val saleSku = iapSale.iapId.value
                val saleId = iapSale.id.value
                val sale = CachedIapSale(
                    iapId = iapSale.iapId,
                    saleId = iapSale.id,
                )
                // The sale passed here is rebuilt from the same iapId and id as the one cached in
                // doBuy.
                purchaseGold(purchaseState.purchase, sale, saleSku, saleId)
            }
            else -> Unit
        }
    }

    private fun purchaseGold(
        purchase: Purchase,
        sale: CachedIapSale,
        saleSku: String,
        saleId: String
    ) {
        // The redemption runs in GlobalScope, so this flow completes right after the emission
        // above and the work is not bound to the flow's collector.
        GlobalScope.launch {
            val result =
                shopService.purchaseGold(
                    purchase.receiptJson,
                    purchase.orderId,
                    sale
                )
            // A failed redemption is logged, but tracking and the completion input still follow,
            // using result.success.
            result.error?.let {
                loggingService.logException(PurchaseGoldException(it))
            }
            // Only Gold rewards are summed: rewards of Gold 100, Gold 50 and one other type of 10
            // give 150.
            val totalGold = iapSale
                .rewards
                .filter { it.type == GameItemType.Gold }
                .sumOf { it.amount.value }
            shopTracker.boughtIap(
                result.success,
                saleSku,
                ShopCurrency.InGameCurrency(Currency.Gold),
                totalGold,
                result.usdAmount,
                result.rewards.isNotEmpty(),
                purchase.receiptJson,
                purchase.signature,
                ShopTracking.SaleAnalyticsData(
                    saleId,
                    iapSale.rulesets,
                    iapSale.ruleNames,
                    source
                )
            )
            // The rewards reported are those configured on the sale in state. result.rewards is
            // only used above as a non-empty flag for tracking.
            input(Input.PurchaseCompleted(result.success, state.iapSale.rewards))
        }
    }

    fun buy(activity: Any) = input(Input.Buy(activity))

    private fun doBuy(activity: Any) = flow {
        // Without loaded SKU details the flow ends with no emission, so the purchase state stays
        // as it was.
        val validSkuDetails = state.skuDetails ?: return@flow
        try {
            emit(
                state.copy(
                    iapPurchaseState =
                        IapPurchaseState.InProgress
                )
            )
            val sale = CachedIapSale(
                iapId = iapSale.iapId,
                saleId = iapSale.id,
            )

            // The sale is cached before the billing flow starts.
            shopService.cacheIapSale(sale)
            val localUser = localUserSource.localUser.first()

            // The billing updates are collected in a separate coroutine, and each one comes back
            // as a new input rather than being emitted from this flow.
            launch {
                billingManager
                    .startPurchaseFlow(activity, validSkuDetails, localUser.id.value)
                    .collect { billingUpdate ->
                        when(billingUpdate) {
                            // Store unavailable, billing errors and an already owned item all
                            // collapse into the single Error state.
                            BillingUpdate.Unavailable,
                            is BillingUpdate.Error,
                            BillingUpdate.ItemAlreadyOwned -> {
                                input(
                                    Input.PurchaseUpdated(IapPurchaseState.Error)
                                )
                            }
                            is BillingUpdate.PurchaseAcknowledged -> {
                                input(
                                    Input.PurchaseUpdated(
                                        IapPurchaseState.Acknowledged(
                                            billingUpdate.purchase
                                        )
                                    )
                                )
                            }
                            // Cancelling returns the dialog to Idle so the user can buy again. Any
                            // other billing update is ignored.
                            BillingUpdate.UserCancelled -> {
                                input(
                                    Input.PurchaseUpdated(IapPurchaseState.Idle)
                                )
                            }
                            else -> {}
                        }
                    }
            }
        } catch (t: Throwable) {
            // Failures in caching, user lookup or launching are only printed, and no further state
            // is emitted.
            t.printStackTrace()
        }
    }

    /**
     * Price state goes Loading, then Loaded or Failed. Calling this again repeats the lookup.
     */
    private fun doRetryIapPrice() = flow {
        emit(state.copy(iapPriceState = IapPriceState.Loading))

        kotlin.runCatching {
            iapPriceSource.getSkuDetails(iapSale.iapId.value)
        }.apply {
            // A runCatching result is either a success or a failure, so exactly one of these two
            // emissions runs.
            if (isSuccess) {
                val skuDetails = getOrThrow()
                // The details are kept both inside Loaded and in skuDetails, which doBuy reads.
                emit(state.copy(iapPriceState = IapPriceState.Loaded(skuDetails), skuDetails = skuDetails))
            }
            if (exceptionOrNull() != null) {
                emit(state.copy(iapPriceState = IapPriceState.Failed(exceptionOrNull()!!)))
            }
        }
    }

    data class State(
        val iapSale: IapSale,
        val iapPriceState: IapPriceState = IapPriceState.Loading,
        val iapPurchaseState: IapPurchaseState = IapPurchaseState.Idle,
        private val isFlowFinished: Boolean = false,
        val skuDetails: SkuDetails? = null,
    ) {
        fun shouldCloseDialog() = isFlowFinished
        /**
         * Acknowledged still counts as in progress because redemption with the shop service is
         * pending until PurchaseCompleted replaces it.
         */
        val isPurchaseInProgress get() =
            iapPurchaseState is IapPurchaseState.InProgress || iapPurchaseState is IapPurchaseState.Acknowledged
    }

    sealed class IapPriceState {
        object Idle : IapPriceState()
        object Loading : IapPriceState()
        data class Loaded(val skuDetails: SkuDetails) : IapPriceState()
        data class Failed(val error: Throwable) : IapPriceState()
    }

    /**
     * A purchase moves from Idle to InProgress, then to Acknowledged and PurchaseCompleted, or
     * back to Error or Idle.
     */
    sealed class IapPurchaseState {
        object Idle : IapPurchaseState()
        object InProgress : IapPurchaseState()
        object Error : IapPurchaseState()
        data class Acknowledged(val purchase: Purchase) : IapPurchaseState()

        data class PurchaseCompleted(
            val successful: Boolean,
            val rewards: List<GameItem>,
        ) : IapPurchaseState()
    }

    /**
     * PurchaseUpdated and PurchaseCompleted are only posted by this class, from billing updates
     * and from background redemption.
     */
    sealed class Input {
        object RetryIapPrice : Input()
        data class PurchaseUpdated(val purchaseState : IapPurchaseState) : Input()
        data class PurchaseCompleted(val success: Boolean, val rewards: List<GameItem>) : Input()
        data class Buy(val activity: Any) : Input()
        object Finish : Input()
    }
}
