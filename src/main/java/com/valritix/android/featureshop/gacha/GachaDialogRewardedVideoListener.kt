/*
 * Forwards IronSource rewarded video events for the gacha to the dialog's view model after the
 * base listener has handled them: opening and rewarding send their actions, closing clears the
 * ad-in-progress flag, and a failed show presents the error when one is given.
 */
package com.valritix.android.featureshop.gacha

import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.models.analytics.VideoAdSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

class GachaDialogRewardedVideoListener(
    private val dialog: GachaDialog,
    source: VideoAdSource
) : RewardedVideoListener(source) {
    override fun onAdOpened(info: AdInfo?) {
        super.onAdOpened(info)
        dialog.viewModel(AdOpenedAction)
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        super.onAdRewarded(placement, info)
        dialog.viewModel(AdRewardedAction)
    }

    override fun onAdClosed(info: AdInfo?) {
        super.onAdClosed(info)
        dialog.viewModel { updateAdInProgress(false) }
    }

    override fun onAdShowFailed(e: IronSourceError?, info: AdInfo?) {
        super.onAdShowFailed(e, info)
        e?.let { AdErrorPresenter.showError(dialog, e) }
    }
}
