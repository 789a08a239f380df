/*
 * Tells the view model an ad is now in progress whenever invoked.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

object GachaAdOpenedUpdate : (GachaViewModel) -> Unit {
    override fun invoke(model: GachaViewModel) {
        model.updateAdInProgress(true)
    }
}
