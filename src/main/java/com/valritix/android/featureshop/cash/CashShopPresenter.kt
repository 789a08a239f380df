package com.valritix.android.featureshop.cash

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featureshop.cash.page.CashShopPageContract
import com.valritix.android.jmodel.shop.model.CashShopItemModel
import com.hr.AppModule
import com.hr.models.Currency
import com.hr.shop.ShopPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

/**
 * Buys a cash shop item with in-game currency: an item the user can't afford routes to the gold
 * shop; otherwise the bridge buys it and the view shows the result.
 */
class CashShopPresenter(
    private val shopBridge: ShopBridge,
    private val localUserBridge: LocalUserBridge
) : BasePresenter<CashShopContract.View>(), CashShopContract.Presenter, CashShopPageContract.Presenter {

    override fun purchaseItem(item: CashShopItemModel, page: ShopPage) {
        if (!rxSingle { localUserBridge.canAfford(item.cost.toPrice()) }.blockingGet()) {
            view?.routeToGoldShop()
            return
        }
        shopBridge.purchaseItem(item.item)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    // Tracked as the bubbles page tracks its own purchases.
                    if (page == ShopPage.Bubbles) AppModule.shopTracker().boughtSoftCurrency(success, Currency.Bubbles, item.item.amount)
                    view?.showSuccessMessage(item.item)
                },
                { view?.showErrorMessage(it.message.orEmpty()) }
            ).addTo(disposables)
    }
}
