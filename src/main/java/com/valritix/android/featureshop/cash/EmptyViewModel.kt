package com.valritix.android.featureshop.cash

/**
 * A single empty row with view type 2 and span 1.
 */
object EmptyViewModel : CashShopViewModel {
    override val viewType: Int
        get() = 2
    override val spanSize: Int
        get() = 1
}
