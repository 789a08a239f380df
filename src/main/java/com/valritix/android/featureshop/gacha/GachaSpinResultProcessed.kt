/*
 * Tells the view model that the latest spin result has been processed.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

object GachaSpinResultProcessed : (GachaViewModel) -> Unit {
    override fun invoke(model: GachaViewModel) {
        model.spinResultProcessed()
    }
}
