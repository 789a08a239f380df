package com.hr.ui.luckywheel

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.LuckyWheelServiceImpl
import com.valritix.android.gluecodium.session.SessionContext
import com.hr.AppModule
import com.hr.ads.AdsServiceImpl
import com.hr.luckywheel.LuckyWheelService
import com.hr.luckywheel.LuckyWheelViewModel
import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.new
import life.shank.scoped

/** The lucky wheel's service, over the session's wheel repository, and its screen's view model. */
object LuckyWheelModule {
    /** Built anew for each use, so it reads the current session's wheel repository. */
    val service: NewProvider0<LuckyWheelService> = new<LuckyWheelService> {
        LuckyWheelServiceImpl(
            com.valritix.android.gluecodium.luckywheel.LuckyWheelService(),
            SessionContext.getCurrent().luckyWheelRepository
        )
    }

    val viewModel: ScopedProvider0<LuckyWheelViewModel> = scoped {
        LuckyWheelViewModel(
            service(),
            AppModule.analytics(),
            BridgeModule.socketConnectionState(),
            AdsServiceImpl(),
            AppModule.logger()
        )
    }
}
