/*
 * Calls the same processed-result method on the view model as GachaSpinResultProcessed does.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

object GachaSpinResultReprocessed : (GachaViewModel) -> Unit {
    override fun invoke(model: GachaViewModel) {
        model.spinResultProcessed()
    }
}
