/*
 * A display row that pairs a background colour with its list index and selection flag.
 */
package com.hr.avatar

import com.hr.models.BackgroundColor

data class AvatarInventoryColorDisplayItem(
    val color: BackgroundColor,
    val index: Int,
    val isSelected: Boolean,
)
