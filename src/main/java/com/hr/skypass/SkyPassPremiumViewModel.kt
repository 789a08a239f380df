/*
 * Drives the premium SkyPass purchase screen as an MVI view model that turns inputs into a stream
 * of states. Init loads the pass configuration and progress, emits a Loaded state, and then
 * fetches store product details for users who are not premium. A Purchase input starts the billing
 * flow and maps each billing update back into a PurchaseUpdated input. An acknowledged purchase
 * triggers a server-side gold purchase, whose result comes back as PurchaseCompleted. Every
 * handler reads the current state and does nothing unless it is Loaded, so Init must succeed
 * first.
 */
package com.hr.skypass

import com.hr.analytics.ShopTracker
import com.hr.iap.BillingManager
import com.hr.localUser.LocalUserService
import com.hr.logging.LoggingService
import com.hr.models.analytics.ShopCurrency
import com.hr.models.purchase.BillingUpdate
import com.hr.models.purchase.Purchase
import com.hr.models.purchase.SkuDetails
import com.hr.models.skypass.SkyPass
import com.hr.sales.PurchaseGoldException
import com.hr.sales.ShopService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SkyPassPremiumViewModel(
    private val skyPassService: SkyPassService,
    val billingManager: BillingManager,
    private val localUserService: LocalUserService,
    private val shopService: ShopService,
    private val shopTracker: ShopTracker,
    private val loggingService: LoggingService
) :
    Mvi<SkyPassPremiumViewModel.Input, SkyPassPremiumViewModel.State>(State.Idle) {

    /**
     * The state stays Idle for good if either the configuration or the progress lookup in doInit
     * returns null.
     */
    sealed class State {
        object Idle : State()
        data class Loaded(
            val hasPremium: Boolean,
            val skyPass: SkyPass,
            val skuDetails: SkuDetails? = null,
            val iapPurchaseState: IapPurchaseState = IapPurchaseState.Idle
        ) : State() {
            /**
             * Acknowledged counts as in progress because the server gold purchase is still pending
             * until PurchaseCompleted replaces it; Idle, Error and PurchaseCompleted give false.
             */
            val isPurchaseInProgress get() =
                (iapPurchaseState as? IapPurchaseState.InProgress) != null
                        || (iapPurchaseState is IapPurchaseState.Acknowledged)
        }
    }

    /**
     * The usual path is Idle, then InProgress, then Acknowledged, then PurchaseCompleted; Error
     * ends a failed attempt, and cancelling returns to Idle.
     */
    sealed class IapPurchaseState {
        object Idle : IapPurchaseState()
        object InProgress : IapPurchaseState()
        object Error : IapPurchaseState()
        data class Acknowledged(
            val purchase: Purchase
        ) : IapPurchaseState()

        data class PurchaseCompleted(
            val successful: Boolean
        ) : IapPurchaseState()
    }

    sealed class Input {
        object Init : Input()
        data class Purchase(val activity: Any) : Input()
        data class PurchaseUpdated(val purchaseState: IapPurchaseState) : Input()
        data class PurchaseCompleted(val success: Boolean) : Input()
    }

    /**
     * Queues Init at construction, so loading starts without a call from the screen.
     */
    init {
        input(Input.Init)
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit()
            is Input.Purchase -> doPurchase(input.activity)
            is Input.PurchaseUpdated -> handlePurchaseUpdate(input.purchaseState)
            is Input.PurchaseCompleted -> handlePurchaseCompleted(input.success)
        }
    }

    private fun handlePurchaseUpdate(purchaseState: IapPurchaseState): Flow<State> {
        return flow {
            (state as? State.Loaded)?.also {
                emit(it.copy(iapPurchaseState = purchaseState))
                // Acknowledged is emitted before the gold purchase starts, so the screen shows the
                // purchase as still running while the server call is pending.
                if (purchaseState is IapPurchaseState.Acknowledged) {
                    purchaseGold(purchaseState.purchase)
                }
            }
        }
    }

    private fun purchaseGold(purchase: Purchase) {
        // GlobalScope is not tied to this view model, so the server call keeps running after the
        // screen goes away; its result re-enters only through input.
        GlobalScope.launch {
            val response = shopService.purchaseGold(purchase.receiptJson, purchase.orderId, null)
            val error = response.error
            // An error is only logged; tracking and completion still run, with success taken from
            // response.success.
            if (error != null) {
                loggingService.logException(
                    PurchaseGoldException(error)
                )
            }
            shopTracker.boughtIap(
                response.success,
                purchase.sku,
                ShopCurrency.SkyPass,
                1,
                response.usdAmount,
                response.rewards.isNotEmpty(),
                purchase.receiptJson,
                purchase.signature,
                null
            )
            // Routes the result back through input so the state change happens in
            // handlePurchaseCompleted and not from this background coroutine.
            input(Input.PurchaseCompleted(response.success))
        }
    }

    private fun handlePurchaseCompleted(success: Boolean): Flow<State> {
        return flow {
            (state as? State.Loaded)?.also {
                emit(it.copy(iapPurchaseState = IapPurchaseState.PurchaseCompleted(success)))
            }
        }
    }

    private fun doPurchase(activity: Any): Flow<State> {
        return flow {
            (state as? State.Loaded)?.also { currentState ->
                val skuDetails = currentState.skuDetails ?: return@flow
                val localUserId = localUserService.getLocalUserId()
                emit(
                    currentState.copy(
                        iapPurchaseState = IapPurchaseState.InProgress
                    )
                )
                // Collection runs in its own coroutine, and every billing update becomes a new
                // input instead of an emission from this flow.
                launch {
                    billingManager.startPurchaseFlow(activity, skuDetails, localUserId).collect {
                        // Updates matching no branch are ignored, leaving the state at InProgress.
                        when {
                            it == BillingUpdate.Unavailable
                                    || it is BillingUpdate.Error
                                    || it == BillingUpdate.ItemAlreadyOwned -> {
                                input(
                                    Input.PurchaseUpdated(
                                        IapPurchaseState.Error
                                    )
                                )
                            }
                            it is BillingUpdate.PurchaseAcknowledged -> {
                                input(
                                    Input.PurchaseUpdated(
                                        IapPurchaseState.Acknowledged(
                                            it.purchase
                                        )
                                    )
                                )
                            }
                            // Cancelling resets to Idle, so isPurchaseInProgress turns false and
                            // the user can try again.
                            it == BillingUpdate.UserCancelled -> {
                                input(
                                    Input.PurchaseUpdated(
                                        IapPurchaseState.Idle
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The activity is untyped here and is passed unchanged to startPurchaseFlow.
     */
    fun purchase(activity: Any) = input(Input.Purchase(activity))

    private fun doInit(): Flow<State> {
        return flow {
            val skyPass = skyPassService.getCurrentSkyPassConfiguration() ?: return@flow
            val skyPassProgress = skyPassService.getCurrentProgress() ?: return@flow
            val loadedState = State.Loaded(
                hasPremium = skyPassProgress.premium,
                skyPass = skyPass
            )
            emit(loadedState)
            // Premium users never query sku details, so skuDetails stays null for them and
            // doPurchase does nothing.
            if (!skyPassProgress.premium) {
                kotlin.runCatching {
                    // An empty query result makes first() throw, and runCatching catches that
                    // failure.
                    billingManager.querySkuDetails(listOf(skyPass.premiumIAPId.value)).first()
                }.onSuccess {
                    emit(loadedState.copy(skuDetails = it))
                }.onFailure {
                    // Failures are only printed, and the already emitted Loaded state stays
                    // without skuDetails.
                    it.printStackTrace()
                }
            }
        }
    }
}
