package com.valritix.android.featureshop.gacha

import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.models.analytics.AdjustEvent
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

class RewardedVideoAdListener(
    private val frag: GachaFragment,
    requestAdjustEvent: AdjustEvent,
    receiveAdjustEvent: AdjustEvent,
) : RewardedVideoListener(requestAdjustEvent, receiveAdjustEvent) {
  /**
   * Each callback calls super first, so the base listener's handling runs before the view model
   * update.
   */
  override fun onRewardedVideoAdOpened() {
    super.onRewardedVideoAdOpened()

    frag.viewModel(AdOpenedAction)
  }

  override fun onRewardedVideoAdRewarded(placement: Placement) {
    super.onRewardedVideoAdRewarded(placement)

    frag.viewModel(AdRewardedAction)
  }

  /**
   * Does not call super; a failed show only presents the error on the fragment.
   */
  override fun onRewardedVideoAdShowFailed(aError: IronSourceError) {
    AdErrorPresenter.showError(frag, aError)
  }
}
