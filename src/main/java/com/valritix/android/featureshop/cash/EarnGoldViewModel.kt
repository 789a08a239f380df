package com.valritix.android.featureshop.cash

/**
 * One earn-gold row, given as its type, an image resource, its text and its button label. It has
 * view type 1 and span 1.
 */
data class EarnGoldViewModel(
    val type: EarnGoldItemType,
    val imageRes: Int,
    val text: String,
    val buttonText: String
) : CashShopViewModel {
    override val viewType: Int
        get() = 1
    override val spanSize: Int
        get() = 1

    companion object
}
