/*
 * Collects the view model's currency animation flow, suspending until the flow ends, and plays
 * each animation on the dialog.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal suspend fun collectCurrencyAnimations(
        gachaViewModel: GachaViewModel,
        dialog: GachaDialog
) {
    gachaViewModel.currencyAnimationFlow.collect(GachaCurrencyAnimationCollector(dialog))
}
