package com.valritix.android.featuresettings.username

import com.valritix.android.bridge.BridgeChangeUsernameService
import com.valritix.android.bridge.BridgeModule
import life.shank.scopedProvider
import settings.ChangeUsernameViewModel

object ChangeUsernameModule {

    /** One view model per screen, asking the game through the local user bridge. */
    val viewModel = scopedProvider {
        ChangeUsernameViewModel(BridgeChangeUsernameService(BridgeModule.localUserBridge()))
    }
}
