/*
 * Models a listing outcome as either a bare failure or a success carrying the listing.
 */
package com.hr.shop.marketplace

import com.hr.models.MyListing
import java.io.Serializable

sealed class ListingResult : Serializable {
    object Failure : ListingResult()
    data class Success(val listing: MyListing) : ListingResult()
}
