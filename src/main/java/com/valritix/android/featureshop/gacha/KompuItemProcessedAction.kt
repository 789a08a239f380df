/*
 * Reports to the gacha view model that a kompu item was processed, as a reusable callback.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal object KompuItemProcessedAction : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.kompuItemProcessed()
  }
}
