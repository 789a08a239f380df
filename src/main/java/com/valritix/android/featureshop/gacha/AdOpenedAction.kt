/*
 * Sets the gacha view model's ad-in-progress flag to true whenever it is invoked.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal object AdOpenedAction : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.updateAdInProgress(true)
  }
}
