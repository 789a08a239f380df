/*
 * Tells the view model that its pending route action has been handled.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

object GachaRouteActionProcessed : (GachaViewModel) -> Unit {
    override fun invoke(model: GachaViewModel) {
        model.routeActionProcessed()
    }
}
