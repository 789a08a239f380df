/*
 * Describes one in-app purchase sale: its ids, images, reward items, optional price multiplier,
 * end time, stock counts and rule lists. It is a plain class, so instances compare by reference.
 */
package com.valritix.android.jmodel.shop.model

import androidx.annotation.Keep

import com.valritix.android.jmodel.inbox.model.GameItemModel

@Keep
class IAPSaleModel(
    val saleId: String,
    val IAPId: String,
    val bgImageUrl: String,
    val hudHeadImageUrl: String?,
    val rewards: Array<GameItemModel>,
    val priceMultiplier: Float?,
    val endsAt: Int?,
    val numAvailable: Int?,
    val maxAvailable: Int?,
    val rulesets: Array<String>,
    val ruleNames: Array<String>
)
