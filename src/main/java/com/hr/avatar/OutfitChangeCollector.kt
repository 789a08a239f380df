/*
 * Forwards each emitted current outfit, split into outfit and pet, to the closet view model as a
 * ChangeOutfit input.
 */
package com.hr.avatar

import com.hr.inventory.CurrentOutfit
import kotlinx.coroutines.flow.FlowCollector

internal class OutfitChangeCollector(
  private val model: ClosetViewModel
) : FlowCollector<CurrentOutfit> {
  override suspend fun emit(value: CurrentOutfit) {
    val (outfit, pet) = value
    model.input(ClosetViewModel.Input.ChangeOutfit(outfit, pet))
  }
}
