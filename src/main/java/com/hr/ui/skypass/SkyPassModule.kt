/*
 * Wires the sky pass feature's dependencies with Shank providers. One provider builds a
 * SkyPassServiceImpl from the current session's repository, the reward and tier purchase services
 * and the current notifier. Four scoped providers pass that service, plus billing, bridge and
 * tracking dependencies where needed, to the feature's view models. Because the service comes from
 * a new-instance provider, each view model gets its own service.
 */
package com.hr.ui.skypass

import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.SkyPassServiceImpl
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.skypass.CollectSkyPassRewardService
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierService
import com.valritix.android.gluecodium.skypass.SkyPassNotifier
import com.hr.AppModule
import com.hr.skypass.SkyPassConvertStarsViewModel
import com.hr.skypass.SkyPassPremiumViewModel
import com.hr.skypass.SkyPassSkipToTierViewModel
import com.hr.skypass.SkyPassViewModel
import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.new
import life.shank.scoped

object SkyPassModule {


    /**
     * The session and notifier are read when this runs, not when the module loads, so each service
     * uses the session current at that moment.
     */
    val skyPassService: NewProvider0<SkyPassServiceImpl> = new {
        SkyPassServiceImpl(SessionContext.getCurrent().skyPassRepository,
            CollectSkyPassRewardService(),
            PurchaseSkyPassTierService(),
            SkyPassNotifier.getCurrent())
    }

    /**
     * Each scoped provider builds its view model once per scope and calls skyPassService for a new
     * service inside that build.
     */
    val mainViewModel: ScopedProvider0<SkyPassViewModel> = scoped {
        SkyPassViewModel(skyPassService())
    }
    val skipTierViewModel: ScopedProvider0<SkyPassSkipToTierViewModel> = scoped {
        SkyPassSkipToTierViewModel(skyPassService())
    }

    val premiumViewModel: ScopedProvider0<SkyPassPremiumViewModel> = scoped {
        SkyPassPremiumViewModel(skyPassService(), CommonModule.billingManager(), BridgeModule.localUserBridge(), BridgeModule.shopBridge(),AppModule.shopTracker(), AppModule.loggingService())
    }
    val convertStarsViewModel: ScopedProvider0<SkyPassConvertStarsViewModel> = scoped {
        SkyPassConvertStarsViewModel(skyPassService(), BridgeModule.localUserBridge())
    }
}
