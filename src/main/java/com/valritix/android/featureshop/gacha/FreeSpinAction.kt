/*
 * Requests a gacha spin of the free spin type fixed at construction, making the same view model
 * call as SpinGachaAction.
 */
package com.valritix.android.featureshop.gacha

import com.hr.models.shop.FreeSpinType
import com.hr.shop.GachaViewModel

internal class FreeSpinAction(private val freeSpinType: FreeSpinType) : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.spinGachaRequest(freeSpinType)
  }
}
