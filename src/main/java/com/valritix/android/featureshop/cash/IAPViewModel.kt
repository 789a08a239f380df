package com.valritix.android.featureshop.cash

import com.hr.models.shop.IapItem

/**
 * Wraps one IapItem as a row with view type 0 and span 1.
 */
data class IAPViewModel(val iap: IapItem) : CashShopViewModel {
    override val viewType: Int
        get() = 0
    override val spanSize: Int
        get() = 1

    companion object
}
