/*
 * Pairs one clothing item with the shop page links matched to it.
 */
package com.hr.outfitinspector

import com.hr.models.Clothing
import com.hr.models.ShopPageLink

data class OutfitInspectorDisplayItem(
    val clothingItem: Clothing,
    val links: List<ShopPageLink>
)
