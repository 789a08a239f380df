/*
 * On click, shows a rewarded video tagged with this gacha's id when the video ad shop feature is
 * enabled. Otherwise it shows an error dialog on the fragment's parent manager.
 */
package com.valritix.android.featureshop.gacha

import android.view.View
import com.valritix.android.bridge.FeatureServiceImpl
import com.hr.models.feature.ShopFeature
import com.hr.ui.feature.FeatureModule
import com.hr.ui.system.ErrorDialogFragment
import com.ironsource.mediationsdk.IronSource

internal class ShowAdSpinClick(
    private val gachaId: String,
    private val frag: GachaFragment,
) : Function1<View, Unit> {
  override fun invoke(v: View) {
    if ((FeatureModule.featureService() as FeatureServiceImpl).isFeatureEnabled(
            ShopFeature.VideoAd,
        )) {
      // Clearing first drops parameters left from an earlier show, so only this gacha id goes with
      // the video.
      IronSource.clearRewardedVideoServerParameters()
      IronSource.setRewardedVideoServerParameters(
          mapOf(
              "gacha_id" to gachaId,
          ),
      )
      IronSource.showRewardedVideo("shop/ironsource-gachavid")
    } else {
      ErrorDialogFragment.show(
          frag.parentFragmentManager,
          org.cocos2dx.lib.R.string.no_more_videos_come_back_tomorrow,
      )
    }
  }
}
