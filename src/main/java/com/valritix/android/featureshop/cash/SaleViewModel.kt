/*
 * Wraps an IapSale as a cash shop list entry that spans two columns and uses view type 3.
 */
package com.valritix.android.featureshop.cash

import com.hr.models.IapSale

data class SaleViewModel(val sale: IapSale) : CashShopViewModel {
    override val spanSize = 2

    override val viewType = 3

    companion object
}
