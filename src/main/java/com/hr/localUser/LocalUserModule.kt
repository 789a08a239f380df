/*
 * Registers one shared BridgeLocalUserSource as a shank single, wired to the bridge, the app
 * dispatchers and GlobalScope, so fetches run at application lifetime.
 */
package com.hr.localUser

import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import kotlinx.coroutines.GlobalScope
import life.shank.SingleProvider0
import life.shank.single

object LocalUserModule {

    val localUserSource: SingleProvider0<BridgeLocalUserSource> = single { ->
        BridgeLocalUserSource(
            localUserBridge = BridgeModule.localUserBridge(),
            dispatchers = AppModule.dispatchers(),
            scope = GlobalScope,
        )
    }
}
