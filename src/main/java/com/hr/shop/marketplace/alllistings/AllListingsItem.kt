/*
 * Models the rows of the all-listings list as one sealed type: a filter row, an empty placeholder,
 * or a cell wrapping one marketplace item.
 */
package com.hr.shop.marketplace.alllistings

import com.hr.models.ClothingCategoryType
import com.hr.models.ColorTag
import com.hr.models.MarketplaceItem
import com.hr.models.Rarity

sealed class AllListingsItem {
    data class FiltersRow(
        val rarity: Rarity = Rarity.None,
        val type: ClothingCategoryType = ClothingCategoryType.All,
        val colors: Set<ColorTag> = emptySet(),
    ) : AllListingsItem() {
        /**
         * Computed once at construction, not on read; for example, rarity None, type All and one
         * color gives true.
         */
        val isAnyFilterApplied: Boolean =
            rarity != Rarity.None || type != ClothingCategoryType.All || !colors.isEmpty()
    }

    object EmptyView : AllListingsItem()

    data class ItemCell(val item: MarketplaceItem) : AllListingsItem()
}
