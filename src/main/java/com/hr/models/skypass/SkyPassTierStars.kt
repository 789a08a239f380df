/*
 * A current star count paired with its maximum, as used by the current tier.
 */
package com.hr.models.skypass

data class SkyPassTierStars(
        val current: Int,
        val maximum: Int
)
