/*
 * One text filter choice with its label, default flag and selection state.
 */
package com.hr.ui.shop.marketplace.allistings

data class FilterOption(
    val name: String,
    val displayName: String,
    val isDefault: Boolean,
    val isSelected: Boolean
)
