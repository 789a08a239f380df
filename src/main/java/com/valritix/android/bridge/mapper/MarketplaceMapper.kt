package com.valritix.android.bridge.mapper

import com.hr.models.MarketplaceTimeConstraints
import com.hr.models.MyListing
import com.hr.models.MyListingFilter
import com.hr.models.MyListingStatus
import com.hr.shop.marketplace.ListingMetadata
import com.valritix.android.gluecodium.marketplace.MyListingType

// The engine's marketplace types as the app's; listing statuses and filters are listed in the same
// order on both sides.

fun MyListingFilter.toMyListingType(): MyListingType = MyListingType.values()[ordinal]

fun com.valritix.android.gluecodium.marketplace.MyListing.toMyListing() =
    MyListing(id, price.toPrice(), item.toGameItem(), MyListingStatus.values()[status.ordinal])

fun com.valritix.android.gluecodium.marketplace.MarketplaceItem.toMarketplaceItem() =
    com.hr.models.MarketplaceItem(item.toGameItem(), floorPrices.map { it.toPrice() })

fun com.valritix.android.gluecodium.marketplace.ListingMetadata.toListingMetadata() =
    ListingMetadata(listingsCount, floorPrices.map { it.toPrice() }, averagePrices.map { it.toPrice() })

fun com.valritix.android.gluecodium.marketplace.MarketplaceTimeConstraints.toTimeConstraints() =
    MarketplaceTimeConstraints(startsAt, endsAt)

fun com.valritix.android.gluecodium.marketplace.MarketplaceListing.toMarketplaceListing() =
    com.hr.models.MarketplaceListing(id, price.toPrice(), item.toGameItem(), seller.toUser(), com.hr.models.Timestamp(createdAt.time))
