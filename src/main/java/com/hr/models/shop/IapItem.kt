/*
 * Serializable record of one in-app purchase item: identifiers, price, icon, optional sale text
 * and two separate reward lists.
 */
package com.hr.models.shop

import com.hr.models.GameItem
import com.hr.models.Identifier
import com.hr.models.Price
import com.hr.models.UrlImage

import java.io.Serializable

data class IapItem(
    private val highriseId: Identifier,
    val androidId: Identifier,
    val price: Price,
    val iconUrl: UrlImage,

    val additionalRewards: List<GameItem>,
    private val badge: Int,
    val sale: IapSaleText?,
    val bonusRewards: List<GameItem>

) : Serializable
