/*
 * Collects current-outfit updates until the flow ends, sending each to the model.
 */
package com.hr.avatar

internal class OutfitObserver(private val model: ClosetViewModel) {
  suspend fun run() {
    model.currentOutfitRepository.observeCurrentOutfit().collect(OutfitChangeCollector(model))
  }
}
