package com.hr.rewardedvideo

import com.hr.models.shop.DailyVideoReward
import com.hr.models.shop.DailyVideoRewardsInfo
import kotlinx.coroutines.flow.Flow

interface DailyRewardedVideoService {

  suspend fun fetchDailyRewards(): DailyVideoRewardsInfo
  fun observeRewardsUpdate(): Flow<List<DailyVideoReward>>
  /**
   * Claims by reward number; the Boolean reports whether the claim took effect.
   */
  suspend fun claimReward(number: Int): Boolean
}
