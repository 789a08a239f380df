/*
 * Wraps a market ad listings item as a feed row with view type 4.
 */
package com.valritix.android.feed.posts

import com.hr.models.MarketAdListingsFeedItem

data class MarketAdListingsViewModel(val marketAdListingsFeedItem: MarketAdListingsFeedItem) : FeedPostViewModel {
    override val viewType: Int
        get() = 4

    companion object
}
