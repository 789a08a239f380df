/*
 * Passes rewarded video ad events to the gacha screen's view model, after the base listener's
 * handling for open, reward and close. The in-progress flag is set when the ad opens and cleared
 * when it closes, with adRewarded called in between. A failed show only presents the error.
 */
package com.valritix.android.featureshop.gacha

import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.models.analytics.AdjustEvent
import com.hr.models.analytics.VideoAdSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

class RewardedVideoAdListener(
    private val frag: GachaFragment,
    requestAdjustEvent: AdjustEvent,
    receiveAdjustEvent: AdjustEvent,
) : RewardedVideoListener(VideoAdSource.Gacha) {
  override fun onAdOpened(adInfo: AdInfo?) {
    super.onAdOpened(adInfo)

    frag.viewModel(AdOpenedAction)
  }

  override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
    super.onAdRewarded(placement, adInfo)

    frag.viewModel(AdRewardedAction)
  }

  override fun onAdClosed(adInfo: AdInfo?) {
    super.onAdClosed(adInfo)

    // The flag is cleared on close, not on reward, so it stays set until the ad is dismissed,
    // whether or not a reward came.
    frag.viewModel { it.updateAdInProgress(false) }
  }

  override fun onAdShowFailed(aError: IronSourceError?, adInfo: AdInfo?) {
    aError?.let { AdErrorPresenter.showError(frag, it) }
  }
}
