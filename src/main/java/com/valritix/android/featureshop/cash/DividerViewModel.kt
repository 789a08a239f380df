package com.valritix.android.featureshop.cash

/**
 * A single divider row with view type 5 that spans 2.
 */
object DividerViewModel : CashShopViewModel {
    override val viewType: Int
        get() = 5
    override val spanSize: Int
        get() = 2
}
