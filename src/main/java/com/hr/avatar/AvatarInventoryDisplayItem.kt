/*
 * A display row for one clothing item, with equipped, rarity and locked flags.
 */
package com.hr.avatar

import com.hr.models.Clothing

data class AvatarInventoryDisplayItem(
    val clothing: Clothing,
    val isEquipped: Boolean,
    val showRarity: Boolean,
    val isLocked: Boolean,
)
