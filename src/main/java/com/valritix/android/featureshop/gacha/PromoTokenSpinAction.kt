/*
 * Requests a gacha spin of type FreeSpinType.PromoToken, behaving like SpinGachaAction built with
 * that type but as a single shared object.
 */
package com.valritix.android.featureshop.gacha

import com.hr.models.shop.FreeSpinType
import com.hr.shop.GachaViewModel

internal object PromoTokenSpinAction : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.spinGachaRequest(FreeSpinType.PromoToken)
  }
}
