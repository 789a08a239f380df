/*
 * Read-only, serializable description of one sky pass: display assets and color, its tiers, a
 * final reward, the start and expiry dates, and the premium purchase id.
 */
package com.hr.models.skypass

import com.hr.models.Color
import com.hr.models.GameItem
import com.hr.models.IapId
import java.io.Serializable
import java.util.Date

data class SkyPass(
        val id: String,
        val title: String,
        val hudHeadUrl: String,
        val bannerUrl: String,
        val backgroundColor: Color,

        val finalReward: GameItem,

        val tiers: List<SkyPassTier>,

        val startsAt: Date,
        val expiresAt: Date,

        private val goldPerStar: Int,

        val premiumIAPId: IapId
) : Serializable
