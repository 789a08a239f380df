package com.valritix.android.featureshop.cash

/**
 * A hint row made of an icon resource and text. It has view type 4 and spans 2.
 */
data class HintViewModel(
    val iconRes: Int,
    val hintText: String
) : CashShopViewModel {
    override val viewType: Int
        get() = 4
    override val spanSize: Int
        get() = 2

    companion object
}
