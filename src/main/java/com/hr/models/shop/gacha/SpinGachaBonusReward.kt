/*
 * Pairs a bonus reward type with its items; SpinGachaResult carries a list of these.
 */
package com.hr.models.shop.gacha

import com.hr.models.GameItem

import java.io.Serializable

data class SpinGachaBonusReward(
    val type: GachaBonusRewardType,
    val rewards: List<GameItem>,
): Serializable
