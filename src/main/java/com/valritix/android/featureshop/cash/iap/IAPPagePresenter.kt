/*
 * The presenter keeps the item list from the latest fetchIAPs call and reads it again by index
 * when a purchase is tapped, so fetchIAPs must run before purchaseIAP. Price loading and purchases
 * run in one main-thread coroutine scope. A purchase collects a stream of billing updates, and
 * only an acknowledged purchase reaches the server call, tracking and reward display. Earn-gold
 * taps go straight to the matching view method, and the scope is cancelled when the presenter is
 * cleared.
 */
package com.valritix.android.featureshop.cash.iap

import android.app.Activity
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featureshop.cash.EarnGoldItemType
import com.valritix.android.featureshop.cash.EarnGoldViewModel
import com.valritix.android.featureshop.cash.IAPViewModel
import com.hr.analytics.ShopTracker
import com.hr.extensions.toShoppableGameItem
import com.hr.feature.FeatureService
import com.hr.iap.BillingManager
import com.hr.logging.LoggingService
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.analytics.ShopCurrency
import com.hr.models.feature.ShopFeature
import com.hr.models.purchase.BillingUpdate
import com.hr.models.purchase.Purchase
import com.hr.models.purchase.SkuDetails
import com.hr.models.shop.IapItem
import com.hr.sales.PurchaseGoldException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The gold page of the cash shop: asks the store for the prices of the page's items, buys one
 * through the billing manager and has the game credit the gold once the store acknowledges it.
 */
class IAPPagePresenter(
    private val shopBridge: ShopBridge,
    private val localUserBridge: LocalUserBridge,
    private val billingManager: BillingManager,
    private val shopTracker: ShopTracker,
    private val featureService: FeatureService,
    private val loggingService: LoggingService,
) : BasePresenter<IAPPageContract.View>(), IAPPageContract.Presenter {

    private val scope = MainScope()
    private var iapItems: List<IapItem> = emptyList()
    private var skuDetails: List<SkuDetails> = emptyList()

    override fun fetchIAPs(iapItems: List<IapItem>) {
        // Without in-app purchases switched on the page stays empty.
        this.iapItems = if (featureService.isFeatureEnabled(ShopFeature.InAppPurchase)) iapItems else emptyList()
        view?.render(this.iapItems.map { IAPViewModel(it) })
        scope.launch {
            // Qualified so the store is asked for the filtered field, not the unfiltered parameter
            // of the same name; when the feature is off the query gets an empty id list.
            runCatching { billingManager.querySkuDetails(this@IAPPagePresenter.iapItems.map { it.androidId.value }) }
                .onSuccess {
                    skuDetails = it
                    view?.renderIAPs(it)
                }
                .onFailure { loggingService.logException(it) }
        }
    }

    override fun purchaseIAP(skuDetails: SkuDetails, index: Int, activity: Activity) {
        // An index outside the stored list, for example before any fetch or with the feature off,
        // returns without showing the spinner.
        val iapItem = iapItems.getOrNull(index) ?: return
        view?.showLoadingSpinner()
        scope.launch {
            val userId = localUserBridge.getLocalUserId()
            // Collects until the flow completes. The failure-type updates only hide the spinner,
            // and any other update except acknowledgment is ignored.
            billingManager.startPurchaseFlow(activity, skuDetails, userId).collect { update ->
                when (update) {
                    is BillingUpdate.PurchaseAcknowledged -> purchaseGold(iapItem, update.purchase)
                    is BillingUpdate.Error, BillingUpdate.Unavailable, BillingUpdate.ItemAlreadyOwned,
                    BillingUpdate.UserCancelled -> view?.hideLoadingSpinner()
                    else -> Unit
                }
            }
        }
    }

    private suspend fun purchaseGold(iapItem: IapItem, purchase: Purchase) {
        val result = shopBridge.purchaseGold(purchase.receiptJson, purchase.orderId)
        // Gold sent to tracking is the gold-type extra rewards plus the price amount when the
        // price is in gold: rewards of 100 and 50 with a gold price of 20 give 170, or 150 with
        // any other currency.
        val gold = iapItem.additionalRewards.filter { it.type == GameItemType.Gold }.sumOf { it.amount.value } +
            (if (iapItem.price.currency == Currency.Gold) iapItem.price.amount else 0)
        shopTracker.boughtIap(
            result.success, purchase.sku, ShopCurrency.InGameCurrency(Currency.Gold), gold, result.usdAmount,
            result.rewards.isNotEmpty(), purchase.receiptJson, purchase.signature, null
        )
        view?.hideLoadingSpinner()
        // An error takes priority over the success flag. With no error and success false, the
        // spinner is hidden and nothing else is shown.
        val error = result.error
        if (error != null) {
            loggingService.logException(PurchaseGoldException(error))
            view?.showErrorMessage(error.message.orEmpty())
        } else if (result.success) {
            // The rewards shown are built from the local item, not from result.rewards.
            view?.onPurchaseSuccessful(getAllRewards(iapItem))
        }
    }

    override fun onEarnGoldItemClicked(viewModel: EarnGoldViewModel) {
        when (viewModel.type) {
            EarnGoldItemType.WATCH_VIDEO -> view?.watchVideo()
            EarnGoldItemType.REVENUE_UNIVERSE -> view?.showRevenueUniverse()
            EarnGoldItemType.FYBER_OFFERWALL -> view?.completeFyberOffers()
            EarnGoldItemType.TAP_RESEARCH -> view?.showMinoLin()
            EarnGoldItemType.TAPJOY_OFFERWALL -> view?.completeTapJoyOffers()
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}

/**
 * Lists the price as an item first, then the additional rewards, then the bonus rewards; a price
 * with two additional rewards and one bonus reward yields four items.
 */
private fun getAllRewards(iapItem: IapItem) : List<GameItem> {
    val items = arrayListOf<GameItem>(iapItem.price.toShoppableGameItem())
    items.addAll(iapItem.additionalRewards)
    items.addAll(iapItem.bonusRewards)
    return items
}
