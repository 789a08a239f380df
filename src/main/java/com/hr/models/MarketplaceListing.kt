/*
 * A priced marketplace listing; its id is a plain String, not MarketAdListingId.
 */
package com.hr.models

import java.io.Serializable

data class MarketplaceListing(
    val id: String,
    val price: Price,
    val item: GameItem,
    val seller: User,
    val createdAt: Timestamp,
) : Serializable
