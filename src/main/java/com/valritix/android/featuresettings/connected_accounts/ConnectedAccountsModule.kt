/*
 * Declares how RegistrationsViewModel is built per scope, wiring in the local user bridge,
 * register service, the Facebook, Snapchat and Google token view models, and analytics.
 */
package com.valritix.android.featuresettings.connected_accounts

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.register.RegisterModule
import com.hr.AppModule
import life.shank.ScopedProvider0
import life.shank.scoped

object ConnectedAccountsModule {

    /**
     * Resolved by calling invoke with a Scope, as the fragment does.
     */
    val registrationsViewModel: ScopedProvider0<RegistrationsViewModel> = scoped {
        RegistrationsViewModel(
            BridgeModule.localUserBridge(),
            RegisterModule.registerService(),
            RegisterModule.facebookTokenViewModel(),
            RegisterModule.snapchatTokenViewModel(),
            RegisterModule.googleTokenViewModel(),
            AppModule.analytics()
        )
    }
}
