/*
 * Maps a spin button's config to a spin and starts it on the dialog: Paid takes its spin type from
 * the price currency, while Ad and Free map directly. Exactly one spin goes through
 * onSpinGachaRequest with the button as animation target; any other count goes through the
 * multiple spin request with the button's price.
 */
package com.valritix.android.featureshop.gacha

import android.view.View
import com.google.android.material.button.MaterialButton
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaButton
import com.hr.models.shop.GachaButtonType
import com.hr.models.shop.gacha.GachaSpinType

private class GachaDialogSpinButtonClick(
    private val buttonConfig: GachaButton,
    private val dialog: GachaDialog,
    private val button: MaterialButton,
    private val gacha: Gacha
) : (View) -> Unit {
    override fun invoke(view: View) {
        val gachaSpinType =
            when (buttonConfig.type) {
                GachaButtonType.Paid -> buttonConfig.price?.currency?.toSpinType()
                GachaButtonType.Ad -> GachaSpinType.Ad
                GachaButtonType.Free -> GachaSpinType.Free
            }
        if (buttonConfig.spins == 1) {
            // A Paid config with no price gives a null type, and the !! then throws.
            dialog.onSpinGachaRequest(button, gacha, gachaSpinType!!)
        } else {
            dialog.onMultipleGachaSpinRequest(
                targetView = button,
                alertPrice = buttonConfig.price,
                spins = buttonConfig.spins,
                type = gachaSpinType!!
            )
        }
    }
}
