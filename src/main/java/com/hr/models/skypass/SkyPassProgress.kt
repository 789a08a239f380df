/*
 * The player's pass state: premium flag, stars, collected tier ids for each reward track,
 * completion flags and a current tier that may be null.
 */
package com.hr.models.skypass

data class SkyPassProgress(
        val premium: Boolean,
        val stars: Int,

        val tiersCollected: List<Int>,
        val premiumTiersCollected: List<Int>,
        val finalRewardCollected: Boolean,

        val isCompleted: Boolean,
        val allRewardsCollected: Boolean,

        val currentTier: SkyPassCurrentTier?
)
