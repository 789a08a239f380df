/*
 * Tells the view model that an ad granted its reward.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

object GachaAdRewarded : (GachaViewModel) -> Unit {
    override fun invoke(model: GachaViewModel) {
        model.adRewarded()
    }
}
