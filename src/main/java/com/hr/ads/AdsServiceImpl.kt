/*
 * Passes both rewarded video calls straight to the IronSource SDK, by placement name.
 */
package com.hr.ads

import com.ironsource.mediationsdk.IronSource

class AdsServiceImpl : AdsService {

    override fun isRewardedVideoCapped(placementName: String) =
        IronSource.isRewardedVideoPlacementCapped(placementName)

    override fun showRewardedVideo(placementName: String) = IronSource.showRewardedVideo(placementName)
}
