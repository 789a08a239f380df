/*
 * Builds a multiple-spin request from a button, two prices, a spin type and a count, and sends it
 * to the view model when invoked. The currency comes from the base price and the custom currency
 * id from the custom price. The request always uses the spend-multiple animation.
 */
package com.valritix.android.featureshop.gacha

import android.view.View
import com.hr.models.Price
import com.hr.models.shop.CurrencyAnimation
import com.hr.models.shop.gacha.GachaSpinType
import com.hr.shop.GachaViewModel

internal class GachaMultipleSpinRequest(
        private val button: View,
        private val basePrice: Price,
        private val customPrice: Price,
        private val spinType: GachaSpinType,
        private val spinCount: Int
) : (GachaViewModel) -> Unit {

    override fun invoke(model: GachaViewModel) {
        model.multipleGachaSpinRequest(
                GachaViewModel.SpinRequest(
                        button,
                        basePrice.currency,
                        CurrencyAnimation.SpendMultiple,
                        customPrice.customCurrencyId,
                        spinType,
                        spinCount
                )
        )
    }
}
