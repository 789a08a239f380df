/*
 * Holds hand-written Shank providers for use cases built outside Dagger.
 */
package com.valritix.android.usecase

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.usecase.profile.FetchLocalUserUseCase

import life.shank.NewProvider0

object UseCaseModule {

    val fetchLocalUserUseCase: NewProvider0<FetchLocalUserUseCase> = object : NewProvider0<FetchLocalUserUseCase> {
        // Each call builds a new FetchLocalUserUseCase around whatever
        // BridgeModule.localUserBridge() returns.
        override fun invoke(): FetchLocalUserUseCase {
            return FetchLocalUserUseCase(BridgeModule.localUserBridge())
        }
    }

}
