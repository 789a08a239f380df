package com.hr.models.shop

import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.shop.gacha.GachaLimitedTimeKompu
import com.hr.models.shop.gacha.GachaProgressReward
import java.io.Serializable

/**
 * A grab machine as the shop shows it. badges are ShopBadge indices, expiresIn is seconds from
 * now (null when the grab does not expire) and itemsWon holds the ids of the rewards already won.
 */
data class Gacha(
    val gachaId: String,
    val bannerImageUrl: String?,
    val backgroundColor: Int,
    val cost: Price?,
    val gachaDescription: String?,
    val numFreeSpins: Int,
    val rewards: List<GameItem>,
    val kompuRewards: List<GameItem>,
    val badges: List<Int>,
    val title: String,
    val isTradable: Boolean,
    val itemsWon: List<String>,
    val didClaimKompu: Boolean,
    val expiresIn: Int?,
    val primaryImageUrl: String?,
    val secondaryImageUrl: String?,
    val adSpinModel: GachaAdSpin?,
    val nonLocalizedTitle: String?,
    val limitedTimeKompu: GachaLimitedTimeKompu?,
    val isExclusiveGoldGrab: Boolean,
    val progressRewards: List<GachaProgressReward>,
) : Serializable
