package com.hr.shop.marketplace.mylistings

import com.hr.models.MyListing
import com.hr.models.MyListingFilter

/**
 * Paged source of the user's own listings, shaped by query and filter.
 */
internal interface MyListingsSource {
    fun setQuery(query: String)
    fun setFilter(filter: MyListingFilter)

    fun isNextPageAvailable(): Boolean
    suspend fun getNextPage(): List<MyListing>

    fun clear()
}
