/*
 * Reports to the gacha view model that the spin result was processed, as a reusable callback.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal object SpinResultProcessedAction : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.spinResultProcessed()
  }
}
