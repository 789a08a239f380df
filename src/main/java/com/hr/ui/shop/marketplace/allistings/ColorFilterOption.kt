/*
 * One color grid cell holds a tag, or null for all colors.
 */
package com.hr.ui.shop.marketplace.allistings

import com.hr.models.ColorTag

data class ColorFilterOption(
    val color: ColorTag?,
    val isSelected: Boolean
)
