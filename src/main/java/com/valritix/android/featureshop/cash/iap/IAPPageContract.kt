/*
 * Defines both sides of the gold purchase page: the presenter takes item lists, purchase taps and
 * earn-gold taps, and the view receives prices, loading state, errors, rewards and requests to
 * open each earn-gold option.
 */
package com.valritix.android.featureshop.cash.iap

import android.app.Activity
import com.valritix.android.featureshop.cash.CashShopViewModel
import com.valritix.android.featureshop.cash.EarnGoldViewModel
import com.hr.models.GameItem
import com.hr.models.purchase.SkuDetails
import com.hr.models.shop.IapItem

interface IAPPageContract {

    interface Presenter {
        fun fetchIAPs(iapItems : List<IapItem>)
        /**
         * index points into the list that was last passed to fetchIAPs.
         */
        fun purchaseIAP(skuDetails: SkuDetails, index: Int, activity: Activity)
        fun onEarnGoldItemClicked(viewModel: EarnGoldViewModel)
    }

    interface View {
        fun renderIAPs(skuDetails: List<SkuDetails>)
        fun onPurchaseSuccessful(rewards: List<GameItem>)
        fun hideLoadingSpinner()
        fun showLoadingSpinner()
        fun render(viewModels: List<CashShopViewModel>)
        fun watchVideo()
        fun showErrorMessage(errorMessage: String)
        fun showRevenueUniverse()
        fun completeFyberOffers()
        fun showMinoLin()
        fun completeTapJoyOffers()
    }

}
