/*
 * Requests a batch of gacha spins with the count fixed at construction, passed on without any
 * check here.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal class MultipleSpinAction(private val count: Int) : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.multipleGachaSpinRequest(count)
  }
}
