package com.valritix.android.featureshop.cash

import com.hr.models.IapSale

data class SaleViewModel(val sale: IapSale) : CashShopViewModel {
    /**
     * Spans two columns.
     */
    override fun getSpanSize() = 2

    override fun getViewType() = 3

    companion object
}
