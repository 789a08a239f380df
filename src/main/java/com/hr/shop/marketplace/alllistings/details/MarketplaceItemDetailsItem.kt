/*
 * Models the rows of an item's details screen as a sealed type: a details row for the game item,
 * or one listing offer.
 */
package com.hr.shop.marketplace.alllistings.details

import com.hr.models.GameItem
import com.hr.models.MarketplaceListing
import com.hr.models.NftOutfit
import com.hr.shop.marketplace.ListingMetadata

sealed class MarketplaceItemDetailsItem {
    data class ListingOffer(
        val listing: MarketplaceListing,
        val isFromLocalUser: Boolean
    ) : MarketplaceItemDetailsItem()

    /**
     * The metadata and outfit are nullable, so this row can be built without either.
     */
    data class ListingDetails(
        val item: GameItem,
        val listingMetadata: ListingMetadata?,
        val nftOutfit: NftOutfit?,
    ) : MarketplaceItemDetailsItem()
}
