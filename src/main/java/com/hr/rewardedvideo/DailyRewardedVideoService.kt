package com.hr.rewardedvideo

import com.hr.models.shop.DailyVideoReward
import com.hr.models.shop.DailyVideoRewardsInfo
import kotlinx.coroutines.flow.Flow

interface DailyRewardedVideoService {

  suspend fun fetchDailyRewards(): DailyVideoRewardsInfo
  fun observeRewardsUpdate(): Flow<List<DailyVideoReward>>
  /**
   * Claims the reward at this zero-based index, as the engine's claim takes it; the Boolean
   * reports whether the claim took effect.
   */
  suspend fun claimReward(rewardIndex: Int): Boolean
}
