/*
 * Presenter/view contract for the cash shop: the presenter purchases an item for a shop page, and
 * the view renders the shop with IAP sales, shows success or error, or routes to the gold shop.
 */
package com.valritix.android.featureshop.cash

import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.CashShopItemModel
import com.valritix.android.jmodel.shop.model.CashShopModel
import com.hr.models.IapSale
import com.hr.shop.ShopPage

interface CashShopContract {
    interface Presenter {
        fun purchaseItem(item: CashShopItemModel, page: ShopPage)
    }

    interface View {
        fun renderCashShop(cashShop: CashShopModel, iapSales: List<IapSale>)
        fun showErrorMessage(message: String)
        fun routeToGoldShop()
        fun showSuccessMessage(item: GameItemModel)
    }
}
