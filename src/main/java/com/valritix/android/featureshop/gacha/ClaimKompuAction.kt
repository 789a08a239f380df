/*
 * Claims the kompu for the fragment's gacha id, which is read when the action runs, not when it is
 * built.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

internal class ClaimKompuAction(private val fragment: GachaFragment) : Function1<GachaViewModel, Unit> {
  override fun invoke(vm: GachaViewModel) {
    vm.claimKompu(fragment.gachaId)
  }
}
