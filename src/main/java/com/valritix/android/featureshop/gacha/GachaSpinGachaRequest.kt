/*
 * Holds one spin request and hands it to the view model's spin request method.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal class GachaSpinGachaRequest(
        private val spinRequest: GachaViewModel.SpinRequest
) : (GachaViewModel) -> Unit {

    override fun invoke(model: GachaViewModel) {
        model.spinGachaRequest(spinRequest)
    }
}
