/*
 * One offer inside a collection section: text, optional price, discount figures, rewards, and
 * purchase and stock counters.
 */
package com.hr.models.shop

import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.UrlImage

import java.io.Serializable

data class ItemCollectionOffer(
    val title: String?,
    val description: String?,
    val price: Price?,
    private val maxPurchasablePerDay: Long,
    val strikeThroughAmount: Long,
    val percentOff: Int,
    private val isTradable: Boolean,
    val image: UrlImage?,
    val rewards: List<GameItem>,
    private val purchasesRemaining: Long,
    val limitedStockTotal: Long,
    val limitedStockRemaining: Long,
) : Serializable
