/*
 * Bundles one daily video reward with its number, claim status and display flags.
 */
package com.hr.rewardedvideo

import com.hr.models.shop.DailyVideoReward

data class DailyRewardedVideoDisplayItem(
  val videoReward: DailyVideoReward,
  val number: Int,
  val isFinalReward: Boolean,
  val itemStatus: RewardedVideoStatus,
  val isActive: Boolean
)
