/*
 * Describes what a reward dialog shows: either one gacha item with a skip flag, or a list of items
 * under one of five sources.
 */
package com.hr.reward

import com.hr.models.GameItem
import java.io.Serializable

sealed class RewardDialogConfig : Serializable {
    /**
     * List variants must hold at least one item, because the view model calls first() on them.
     */
    data class KompuRewards(val gameItems: List<GameItem>) : RewardDialogConfig()
    data class GachaReward(val gameItem: GameItem, val allowSkip: Boolean) : RewardDialogConfig()
    data class LimitedTimeRewards(val gameItems: List<GameItem>) : RewardDialogConfig()
    data class ProgressRewards(val gameItems: List<GameItem>) : RewardDialogConfig()
    data class IapRewards(val gameItems: List<GameItem>) : RewardDialogConfig()
    data class PromoCodeRewards(val gameItems: List<GameItem>) : RewardDialogConfig()
}
