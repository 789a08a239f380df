/*
 * Marketplace ad listing model; the private id still counts in data-class equality.
 */
package com.hr.models

import java.io.Serializable

data class MarketAdListing(
    private val id: MarketAdListingId,
    val seller: User,
    val gameItem: GameItem,
    val expiresAt: Timestamp,
) : Serializable
