/*
 * Declares paging over MyListing entries, narrowed by a nullable text query and a filter set as
 * properties.
 */
package com.hr.shop.marketplace.mylistings

import com.hr.models.MyListing
import com.hr.models.MyListingFilter

interface MyListingsSource {
    var query: String?
    var filter: MyListingFilter

    fun isNextPageAvailable(): Boolean
    suspend fun getNextPage(): List<MyListing>

    fun clear()
}
