/*
 * Declares paging over the listings of a game item, which each getNextPage call takes.
 */
package com.hr.shop.marketplace.alllistings.details

import com.hr.models.GameItem
import com.hr.models.MarketplaceListing

interface MarketplaceListingsSource {
    fun isNextPageAvailable(): Boolean
    suspend fun getNextPage(item: GameItem): List<MarketplaceListing>

    fun clear()
}
