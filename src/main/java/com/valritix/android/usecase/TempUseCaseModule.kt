package com.valritix.android.usecase

import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import life.shank.NewProvider0
import life.shank.new

/**
 * The login and socket use cases, built anew on each invoke over the bridges' providers.
 */
object TempUseCaseModule {

    val initialConnectSocketUseCase: NewProvider0<InitialConnectSocketUseCase> = new {
        InitialConnectSocketUseCase(
            BridgeModule.coreBridge(),
            BridgeModule.localUserBridge(),
            BridgeModule.shopBridge(),
            CommonModule.billingManager()
        )
    }

    val logoutUserUseCase: NewProvider0<LogoutUserUseCase> = new { LogoutUserUseCase(BridgeModule.coreBridge()) }
}
