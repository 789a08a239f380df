package com.hr.models

import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.ShopBadge
import java.io.Serializable

/**
 * Shop Page Links data class
 *
 * @property linkId identifier of the link
 * @property category Category of the link
 * @property bannerUrl Download url for the promotion banner
 * @property title Name of the item displayed
 * @property startsAt timestamp when the link becomes visible
 * @property expiresAt nullable timestamp when the link is no longer visible
 * @property freeSpinsCount number of free spins allowed for this link
 * @property badges badge list of this link
 * @property price The cost to purchase
 * @property hasExpiration whether this link has an expiration date
 * @property primaryImageUrl image to be displayed on the link tile
 * @property secondaryImageUrl image to be displayed on the link tile for substitution of the primary image
 * @property backgroundColor color of the link's background
 * @property adSpin ad spin data of the link
 * @property limitedSaleType type of limited sale
 * @property stock quantity of products that can be sold during the time period
 */
data class ShopPageLink(
    val linkId: Identifier,
    val category: ShopPageLinkCategory,
    val bannerUrl: UrlImage?,
    val title: Title,
    val startsAt: Timestamp,
    val expiresAt: Timestamp?,
    val freeSpinsCount: Int,
    val badges: List<ShopBadge>,
    val price: Price?,
    val hasExpiration: Boolean,
    val primaryImageUrl: UrlImage?,
    val secondaryImageUrl: UrlImage?,
    val backgroundColor: Color?,
    val adSpin: GachaAdSpin?,
    val limitedSaleType: LimitedSaleType,
    val stock: Long,
) : Serializable
