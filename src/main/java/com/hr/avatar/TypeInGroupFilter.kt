/*
 * Keeps closet items whose clothing type is in the given set; an empty set keeps none.
 */
package com.hr.avatar

import com.hr.models.ClothingType
import com.hr.models.closet.ClosetItem

internal class TypeInGroupFilter(private val typesForGroup: Set<ClothingType>) : (ClosetItem) -> Boolean {
  override fun invoke(it: ClosetItem): Boolean {
    return typesForGroup.contains(it.clothing.shoppable.type)
  }
}
