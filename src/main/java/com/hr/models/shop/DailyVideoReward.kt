package com.hr.models.shop

import com.hr.models.GameItem

/**
 * One reward of the daily video row; free ones are claimed without watching an ad.
 */
data class DailyVideoReward(
    val item: GameItem,
    val type: DailyVideoRewardType,
    private val collected: Boolean,
) {
    fun isCollected(): Boolean = collected
}
