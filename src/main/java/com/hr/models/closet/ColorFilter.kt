/*
 * Wraps a list of color tags to use as a closet filter.
 */
package com.hr.models.closet

import com.hr.models.ColorTag

data class ColorFilter(
    val colors: List<ColorTag>
)
