/*
 * Supplies the closet camera and screenshot view models, each cached once per Shank scope. Both
 * providers follow the same path. They look up the scope's map in
 * Shank.internalInstancesInScopesCache and return a hit. Otherwise they build the view model from
 * bridge and common UI dependencies and store it under the provider's own hash code, in the same
 * per-scope map the other Shank providers use.
 */
package com.hr.ui.closet.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.di.CommonUiComponent
import com.hr.ui.closet.camera.ClosetCameraViewModel
import com.hr.ui.closet.screenshot.ScreenshotViewModel
import life.shank.HashcodeHashMap
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.Shank

object ClosetCameraShankModule {
    val closetCameraViewModel: ScopedProvider0<ClosetCameraViewModel> = object : ScopedProvider0<ClosetCameraViewModel> {
        // With no arguments the key is only this provider's hashCode, so a scope holds at most one
        // camera view model however often it is requested. The lock keeps the check and the store
        // together.
        @Synchronized
        override fun invoke(scope: Scope): ClosetCameraViewModel {
            // one instance per scope, keyed by this provider
            val key = hashCode()
            val cached = Shank.internalInstancesInScopesCache.get(scope)?.get(key)
            if (cached != null) {
                return cached as ClosetCameraViewModel
            }
            val model = ClosetCameraViewModel(
                BridgeModule.avatarEditorBridge(),
                BridgeModule.animationBridge(),
                BridgeModule.localUserBridge(),
                BridgeModule.feedBridge(),
                BridgeModule.imageBridge(),
                CommonShankModule.dataUtils()
            )
            // Fetched again because the earlier safe-call lookup drops a missing map; creating the
            // map here lets the first instance in a scope start it.
            var cache = Shank.internalInstancesInScopesCache.get(scope)
            if (cache == null) {
                cache = HashcodeHashMap()
                Shank.internalInstancesInScopesCache.put(scope, cache)
            }
            cache.put(key, model)
            return model
        }
    }

    val screenshotViewModel: ScopedProvider0<ScreenshotViewModel> = object : ScopedProvider0<ScreenshotViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): ScreenshotViewModel {
            // one instance per scope, keyed by this provider
            val key = hashCode()
            val cached = Shank.internalInstancesInScopesCache.get(scope)?.get(key)
            if (cached != null) {
                return cached as ScreenshotViewModel
            }
            // Built only on a cache miss, so CommonUiComponent and the bridges are consulted once
            // per scope for this view model.
            val model = ScreenshotViewModel(
                CommonUiComponent.get().bitmapUtils(),
                BridgeModule.feedBridge(),
                BridgeModule.roomBridge(),
                BridgeModule.localUserBridge()
            )
            var cache = Shank.internalInstancesInScopesCache.get(scope)
            if (cache == null) {
                cache = HashcodeHashMap()
                Shank.internalInstancesInScopesCache.put(scope, cache)
            }
            cache.put(key, model)
            return model
        }
    }
}
