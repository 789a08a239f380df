/*
 * Stateless predicate that is true only for clothing whose shoppable type is Body.
 */
package com.hr.avatar

import com.hr.models.Clothing
import com.hr.models.ClothingType

internal object IsBodyClothing : (Clothing) -> Boolean {
  override operator fun invoke(it: Clothing): Boolean {
    return it.shoppable.type == ClothingType.Body
  }
}
