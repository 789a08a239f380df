/*
 * Declares a paged source of marketplace items whose color, clothing type and rarity filters are
 * mutable properties.
 */
package com.hr.shop.marketplace.alllistings

import com.hr.models.ClothingType
import com.hr.models.ColorTag
import com.hr.models.MarketplaceItem
import com.hr.models.Query
import com.hr.models.Rarity

interface MarketplaceItemsSource {
    var colorTags: Set<ColorTag>
    var clothingTypes: Set<ClothingType>
    var rarity: Rarity

    fun isNextPageAvailable(): Boolean
    /**
     * The query defaults to null, so callers may page without one; it suspends, so call it from a
     * coroutine.
     */
    suspend fun getNextPage(query: Query? = null): List<MarketplaceItem>

    fun clear()
}
