/*
 * Row models for a sky pass screen. Each kind carries a fixed viewType number that tells the kinds
 * apart: 0 for tiers, 1 for the top reward and 2 for the footer.
 */
package com.hr.skypass

import com.hr.models.GameItem
import com.hr.models.skypass.SkyPassTier

sealed class SkyPassDisplayItem {
    abstract val viewType: Int

    data class TopRewardDisplayItem(
        val isReadyToClaim: Boolean,
        val isClaimed: Boolean,
        val reward: GameItem,
    ) : SkyPassDisplayItem() {
        override val viewType: Int = 1

        companion object
    }

    object TiersFooter : SkyPassDisplayItem() {
        override val viewType: Int = 2
    }

    /**
     * A tier row keeps separate claimed flags and reward states for its free item and its premium
     * item, next to the source tier.
     */
    data class TierDisplayItem(
        val tierProgressState: SkyPassTierState,
        val number: Int,
        val freeItem: GameItem,
        val premiumItem: GameItem,
        val isReadyToClaim: Boolean,
        val isPremiumUnlocked: Boolean,
        val isFreeClaimed: Boolean,
        val isPremiumClaimed: Boolean,
        val freeRewardState: SkyPassRewardState,
        val premiumRewardState: SkyPassRewardState,
        val tier: SkyPassTier,
    ) : SkyPassDisplayItem() {

        override val viewType: Int = 0

        companion object
    }
}
