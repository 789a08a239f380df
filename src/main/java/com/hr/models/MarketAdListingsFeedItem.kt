/*
 * Feed entry that bundles a list of market ad listings under one id and timestamp.
 */
package com.hr.models

data class MarketAdListingsFeedItem(
    override val id: FeedItemId,
    override val timestamp: Timestamp,
    val marketAdListings: List<MarketAdListing>,
): FeedItem()
