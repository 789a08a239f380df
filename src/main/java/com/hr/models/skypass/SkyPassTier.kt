/*
 * One serializable tier: its minimum and maximum stars, plus its regular and premium rewards.
 */
package com.hr.models.skypass

import com.hr.models.GameItem
import java.io.Serializable

data class SkyPassTier(
        val id: Int,

        val minStars: Int,
        val maxStars: Int,

        val reward: GameItem,
        val premiumReward: GameItem
) : Serializable
