/*
 * Groups a listing count with lists of floor and average prices.
 */
package com.hr.shop.marketplace

import com.hr.models.Price

data class ListingMetadata(
    val listingsCount: Int,
    val floorPrices: List<Price>,
    val averagePrices: List<Price>,
)
