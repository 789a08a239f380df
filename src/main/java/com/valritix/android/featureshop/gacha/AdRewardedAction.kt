/*
 * Reports an ad reward to the gacha view model through a reusable, stateless callback.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal object AdRewardedAction : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.adRewarded()
  }
}
