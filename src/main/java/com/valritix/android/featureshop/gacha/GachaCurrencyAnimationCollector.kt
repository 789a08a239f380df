/*
 * Forwards each spin request that a flow emits to the dialog, which plays the currency animation
 * for that request.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class GachaCurrencyAnimationCollector(private val dialog: GachaDialog) :
        FlowCollector<GachaViewModel.SpinRequest> {

    override suspend fun emit(value: GachaViewModel.SpinRequest) {
        dialog.playCurrencyAnimation(value)
    }
}
