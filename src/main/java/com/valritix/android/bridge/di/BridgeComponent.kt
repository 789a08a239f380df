/*
 * Joins BridgeModule with a host-supplied BridgeDependencies into one singleton-scoped Dagger
 * component. The component is kept in a companion field so that code without a reference can reach
 * it, which means init must run before any get().
 */
package com.valritix.android.bridge.di

import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [BridgeModule::class],
    dependencies = [BridgeDependencies::class]
)
interface BridgeComponent : BridgeApi {

    interface BridgeDependenciesComponent : BridgeDependencies

    companion object {

        private var instance: BridgeComponent? = null

        // Builds the component and keeps it for later get() calls.
        fun init(bridgeDependencies: BridgeDependencies): BridgeApi =
            DaggerBridgeComponent.builder()
                .bridgeModule(BridgeModule())
                .bridgeDependencies(bridgeDependencies)
                .build().apply { instance = this }

        /**
         * Throws NullPointerException if init has not run yet. A second init replaces the stored
         * component, and with it every singleton.
         */
        fun get(): BridgeComponent = instance!!
    }
}
