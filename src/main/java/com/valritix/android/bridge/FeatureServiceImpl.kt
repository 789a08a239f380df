/*
 * Decides whether each shop feature is enabled by routing it to the repository that controls it:
 * offer walls, video ads or in-app purchases.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toOfferWallType
import com.valritix.android.gluecodium.offerwalls.OfferWallsRepository
import com.valritix.android.gluecodium.purchases.InAppPurchasesRepository
import com.valritix.android.gluecodium.videoads.VideoAdsRepository
import com.hr.feature.FeatureService
import com.hr.models.feature.ShopFeature

class FeatureServiceImpl(private val offerWallsRepository: OfferWallsRepository,
                         private val videoAdsRepository: VideoAdsRepository,
                         private val inAppPurchasesRepository: InAppPurchasesRepository) : FeatureService {

    override fun isFeatureEnabled(feature: ShopFeature): Boolean {
        // An offer wall is enabled only when its mapped type appears among the offer walls the
        // repository returns.
        return when (feature) {
            is ShopFeature.OfferWall ->
                feature.type.toOfferWallType() in offerWallsRepository.getOfferWalls()
            // These three features share one switch and follow whether video ads are enabled.
            ShopFeature.VideoAd,
            ShopFeature.DailyVideos,
            ShopFeature.LuckyWheel ->
                videoAdsRepository.isEnabled()
            ShopFeature.InAppPurchase ->
                inAppPurchasesRepository.isEnabled()
        }
    }
}
