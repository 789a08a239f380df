/*
 * Navigation route that carries a whole market ad listings feed item as its argument.
 */
package com.hr.models

data class MarketAdListingsRoute(val marketAdListingsFeedItem: MarketAdListingsFeedItem): AppRoute()
