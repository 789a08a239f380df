package com.hr.models.shop

/**
 * The day's rewards and when they reset, in epoch seconds.
 */
data class DailyVideoRewardsInfo(
    val resetsAt: Int,
    val rewards: List<DailyVideoReward>,
)
