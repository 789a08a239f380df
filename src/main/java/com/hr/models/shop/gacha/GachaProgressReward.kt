/*
 * Serializable progress reward with an index, its items, and a Long awardedAtItemCount.
 */
package com.hr.models.shop.gacha

import com.hr.models.GameItem

import java.io.Serializable

data class GachaProgressReward(
    val index: Int,
    val rewards: List<GameItem>,
    val awardedAtItemCount: Long,
): Serializable
