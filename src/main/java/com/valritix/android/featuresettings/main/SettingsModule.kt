/*
 * Builds the settings view model from providers in two other modules, so callers get it through
 * the scoped provider and never construct it themselves.
 */
package com.valritix.android.featuresettings.main

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featuresettings.connected_accounts.ConnectedAccountsModule
import life.shank.ScopedProvider0
import life.shank.scopedProvider

object SettingsModule {
    // One instance per scope, cached by Shank
    val settingsViewModel: ScopedProvider0<SettingsViewModel> = scopedProvider {
        SettingsViewModel(
            ConnectedAccountsModule.registrationsViewModel(),
            BridgeModule.safetyLockService(),
            BridgeModule.localUserBridge()
        )
    }
}
