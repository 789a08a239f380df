/*
 * Models the rows of a shop collection screen as a sealed set: a banner with sale timing and
 * stock, a divider, a limited-stock caption, explanation text, a section header and an offer row.
 * Each kind overrides viewType with a distinct constant from 0 to 5, so code switching on it can
 * tell rows apart.
 */
package com.hr.shop

import com.hr.models.Color
import com.hr.models.Timestamp
import com.hr.models.UrlImage
import com.hr.models.shop.ItemCollectionOffer
import com.hr.models.shop.ItemCollectionSection
import com.hr.models.shop.LimitedSaleType

sealed class ShopCollectionDisplayItem {

    data class Banner(
        val title: String,
        val bannerImage: UrlImage,
        val primaryImage: UrlImage?,
        val backgroundColor: Color?,
        val limitedSaleType: LimitedSaleType,
        val startsAt: Timestamp,
        val expiresAt: Timestamp,
        val stock: Long,
    ) : ShopCollectionDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 1
    }

    /**
     * An object rather than a data class because it holds no fields, so one shared instance serves
     * every divider.
     */
    object Divider : ShopCollectionDisplayItem() {

        override val viewType: Int
            get() = 0
    }

    data class Explanation(
        val text: String
    ) : ShopCollectionDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 3
    }

    data class SectionItem(
        val section: ItemCollectionSection
    ) : ShopCollectionDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 4
    }

    /**
     * The four flags are fixed at construction, so a change in an offer's state needs a new
     * OfferItem.
     */
    data class OfferItem(
        val offer: ItemCollectionOffer,
        val sectionIndex: Int,
        val offerIndex: Int,
        val isFree: Boolean,
        val isExpired: Boolean,
        val isSoldOut: Boolean,
        val showQuantityBadge: Boolean,
    ) : ShopCollectionDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 5
    }

    object LimitedStockSaleCaption : ShopCollectionDisplayItem() {

        override val viewType: Int
            get() = 2
    }

    abstract val viewType: Int
}
