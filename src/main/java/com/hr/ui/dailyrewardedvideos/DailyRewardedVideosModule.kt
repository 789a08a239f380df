/*
 * Wires the daily rewarded-video feature into the shank container. It provides one shared service
 * built from the generated rewards, claim and notifier objects, and a scoped view model that takes
 * that service.
 */
package com.hr.ui.dailyrewardedvideos

import com.valritix.android.bridge.DailyRewardedVideoServiceImpl
import com.valritix.android.gluecodium.dailyvideos.ClaimDailyVideoRewardService
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsNotifier
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsService
import com.hr.rewardedvideo.DailyRewardedVideoService
import com.hr.rewardedvideo.DailyRewardedVideoViewModel
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.scoped
import life.shank.single

public object DailyRewardedVideosModule {

    /**
     * Built once by single, so every view model shares this service and its notifier.
     */
    val service: SingleProvider0<DailyRewardedVideoService> = single<DailyRewardedVideoService> {
        val claimStatusService = DailyVideoRewardsService()
        val claimService = ClaimDailyVideoRewardService()
        val videoRewardsNotifier = DailyVideoRewardsNotifier.getCurrent()
        DailyRewardedVideoServiceImpl(claimStatusService, claimService, videoRewardsNotifier)
    }

    /**
     * scoped creates a view model per scope, and each one calls service() to get the shared
     * instance.
     */
    val viewModel: ScopedProvider0<DailyRewardedVideoViewModel> = scoped {
        DailyRewardedVideoViewModel(service())
    }
}
