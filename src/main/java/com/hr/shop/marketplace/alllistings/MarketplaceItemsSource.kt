package com.hr.shop.marketplace.alllistings

import com.hr.models.ClothingType
import com.hr.models.ColorTag
import com.hr.models.MarketplaceItem
import com.hr.models.Rarity

/**
 * Paged item source whose filter setters shape later page requests.
 */
internal interface MarketplaceItemsSource {
    fun setColorTags(colorTags: Set<ColorTag>)
    fun setClothingTypes(clothingTypes: Set<ClothingType>)
    fun setRarity(rarity: Rarity)

    fun isNextPageAvailable(): Boolean
    /**
     * Returns the next page for the current filters; query is optional and defaults to null.
     */
    suspend fun getNextPage(query: String? = null): List<MarketplaceItem>

    fun clear()
}
