/*
 * Serializable description of a timed shop collection: banner, badges, sections of offers, start
 * and expiry times, and wallet currencies.
 */
package com.hr.models.shop

import com.hr.models.Color
import com.hr.models.Price
import com.hr.models.Timestamp
import com.hr.models.UrlImage

import java.io.Serializable

data class ItemCollection(
    val id: String,
    val title: String,
    val banner: UrlImage,
    private val badges: List<ShopBadge>,
    val sections: List<ItemCollectionSection>,
    val hasExpiration: Boolean,
    val startsAt: Timestamp,
    val expiresAt: Timestamp,
    val freePurchasesCount: Long,
    val primaryImage: UrlImage?,
    private val secondaryImage: UrlImage?,
    val explanation: String?,
    val backgroundColor: Color?,
    val limitedSaleType: LimitedSaleType,
    val walletCurrencies: List<Price>,
) : Serializable
