package com.valritix.android.featureshop.detail

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.ShopOfferModel
import com.hr.models.Currency
import com.hr.models.Price
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

/**
 * Buys the detail screen's item with in-game currency: a cost the user can't cover routes to the
 * shop of its currency instead.
 */
class ShopItemDetailPresenter(
    private val shopBridge: ShopBridge,
    private val localUserBridge: LocalUserBridge
) : BasePresenter<ShopItemDetailContract.View>(), ShopItemDetailContract.Presenter {

    override fun buyItem(clothing: ClothingDescriptorModel, quantity: Int, overrideCurrencyCheck: Boolean) =
        buyDescriptor(GameItemModel(clothing, quantity), clothing.name, quantity, overrideCurrencyCheck)

    override fun buyItem(furniture: FurnitureDescriptorModel, quantity: Int, overrideCurrencyCheck: Boolean) =
        buyDescriptor(GameItemModel(furniture, quantity), furniture.name, quantity, overrideCurrencyCheck)

    override fun buyItem(shopOffer: ShopOfferModel, cost: CurrencyModel?, quantity: Int, overrideCurrencyCheck: Boolean) =
        buyIfAffordable(cost, quantity, overrideCurrencyCheck, {
            shopBridge.purchaseCollectionOffer(shopOffer.collectionId, shopOffer.sectionIndex, shopOffer.offerIndex, quantity)
        }) { view?.showCollectionSuccessMessage(shopOffer.offerModel, quantity) }

    private fun buyDescriptor(item: GameItemModel, name: String, quantity: Int, overrideCurrencyCheck: Boolean) =
        buyIfAffordable(item.cost, quantity, overrideCurrencyCheck, { shopBridge.purchaseItem(item) }) {
            view?.showSuccessMessage(item, name, quantity)
        }

    /**
     * Buys when the balance covers cost x quantity (or the check is overridden); otherwise opens
     * the shop of the cost's currency. A purchase the server turns down buys nothing.
     */
    private fun buyIfAffordable(cost: CurrencyModel?, quantity: Int, overrideCurrencyCheck: Boolean, purchase: () -> Single<Boolean>, onBought: () -> Unit) {
        rxSingle {
            overrideCurrencyCheck || cost == null || cost === CurrencyModel.EMPTY ||
                localUserBridge.canAfford(Price(cost.amount * quantity, cost.type.toCurrency()))
        }.observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorLog { canAfford ->
            if (!canAfford) {
                if (cost!!.type.toCurrency() == Currency.Bubbles) view?.routeToBubbleShop() else view?.routeToCashShop()
                return@subscribeWithErrorLog
            }
            purchase().observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorLog({ bought ->
                if (bought) {
                    onBought()
                    view?.itemPurchasedSuccessfully()
                }
            }, { view?.showErrorMessage(it.message.orEmpty()) }).addTo(disposables)
        }.addTo(disposables)
    }
}
