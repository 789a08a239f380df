/*
 * Function object that returns a copy of a clothing item whose active palette is the chosen
 * color's index.
 */
package com.hr.avatar

import com.hr.models.ActivePalette
import com.hr.models.Clothing

internal class BodyColorApplier(private val newBodyColor: AvatarInventoryColorDisplayItem) : (Clothing) -> Clothing {
  override fun invoke(it: Clothing): Clothing {
    return it.copy(
      activePalette = ActivePalette(newBodyColor.index),
    )
  }
}
