package com.hr.avatar

import com.hr.models.ActivePalette
import com.hr.models.closet.ClosetItem

/** Returns a copy of the closet item whose clothing uses the given palette index. */
internal class RecolorClosetItem(
  private val colorPaletteIndex: Int
) : (ClosetItem) -> ClosetItem {
  /**
   * Only the clothing palette changes; every other field of the item and its clothing is kept.
   */
  override operator fun invoke(it: ClosetItem): ClosetItem {
    return it.copy(
      clothing = it.clothing.copy(activePalette = ActivePalette(colorPaletteIndex)),
    )
  }
}
