/*
 * Reports to the gacha view model that the route action was processed, as a reusable callback.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal object RouteActionProcessedAction : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.routeActionProcessed()
  }
}
