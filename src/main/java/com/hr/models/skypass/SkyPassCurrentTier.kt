/*
 * The player's current tier id, progress, and cumulative and relative star counts.
 */
package com.hr.models.skypass

data class SkyPassCurrentTier(
        val id: Int,
        private val progress: Double,

        private val cumulativeStars: SkyPassTierStars,
        val relativeStars: SkyPassTierStars
)
