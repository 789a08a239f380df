/*
 * Provides a scoped account view model wired to the bridge module's local user bridge.
 */
package com.valritix.android.account

import com.valritix.android.bridge.BridgeModule
import life.shank.scoped

object AccountModule {

    val accountViewModel = scoped {
        AccountViewModel(
            localUserBridge = BridgeModule.localUserBridge()
        )
    }

}
