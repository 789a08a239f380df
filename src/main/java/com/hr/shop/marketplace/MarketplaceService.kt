/*
 * Declares the marketplace operations the view model depends on: synchronous price bounds and a
 * tax percentage, plus suspending calls for listing metadata, creating a listing, buying,
 * collecting payment and removing a listing by id.
 */
package com.hr.shop.marketplace

import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.MyListing
import com.hr.models.Price

interface MarketplaceService {
    fun getMaximumPrice(currency: Currency, item: GameItem): Price
    fun getMinimumPrice(currency: Currency, item: GameItem): Price
    fun getTax(): Int

    suspend fun getListingMetadata(item: GameItem): ListingMetadata
    suspend fun createMarketplaceListing(gameItem: GameItem, price: Price): MyListing
    suspend fun buy(id: String): Pair<Price, GameItem>
    suspend fun collectPayment(id: String): Price
    suspend fun removeListing(id: String): GameItem
}
