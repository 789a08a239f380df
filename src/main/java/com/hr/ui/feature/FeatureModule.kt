package com.hr.ui.feature

import com.hr.feature.FeatureService
import com.valritix.android.bridge.FeatureServiceImpl
import com.valritix.android.gluecodium.session.SessionContext
import life.shank.NewProvider0
import life.shank.new

object FeatureModule {

    /** Reads the current session's repositories, so it is built anew for each use. */
    val featureService: NewProvider0<FeatureService> = new {
        val session = SessionContext.getCurrent()
        FeatureServiceImpl(session.offerWallsRepository, session.videoAdsRepository, session.inAppPurchasesRepository)
    }
}
