/*
 * Models one serializable clothing filter with a name and the ClothingType it narrows to.
 */
package com.hr.models

import java.io.Serializable

sealed class ClothingFilterType : Serializable {
  abstract val name: String?
  abstract val filterType: ClothingType?

  data class Default internal constructor(val type: ClothingType?) : ClothingFilterType() {
    override val name: String?
      get() = type?.name
    override val filterType: ClothingType?
      get() = type
  }

  /**
   * FilterType always has a type, so its overrides are non-null.
   */
  data class FilterType internal constructor(val type: ClothingType) : ClothingFilterType() {
    override val name: String
      get() = type.name
    override val filterType: ClothingType
      get() = type
  }
}
