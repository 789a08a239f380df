/*
 * Bundles a gacha spin's outcome: the updated Gacha, the items won, and any bonus rewards.
 */
package com.hr.models.shop

import com.hr.models.GameItem
import com.hr.models.shop.gacha.SpinGachaBonusReward

import java.io.Serializable

data class SpinGachaResult(
    val updatedGacha: Gacha,
    val itemsWon: List<GameItem>,
    val bonusRewards: List<SpinGachaBonusReward>
) : Serializable
