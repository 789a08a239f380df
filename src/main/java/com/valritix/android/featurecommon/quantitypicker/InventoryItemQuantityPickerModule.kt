/*
 * Hands out one ItemQuantityPickerViewModel per scope through Shank's per-scope instance cache.
 * The key is only the provider's hash code, so every call within a scope returns the same view
 * model. That view model is built, with the local user and descriptor bridges, on the first call
 * for the scope.
 */
package com.valritix.android.featurecommon.quantitypicker

import com.valritix.android.bridge.BridgeModule
import com.hr.quantitypicker.ItemQuantityPickerViewModel
import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.Shank

object InventoryItemQuantityPickerModule {

    val viewModel: ScopedProvider0<ItemQuantityPickerViewModel> = object : ScopedProvider0<ItemQuantityPickerViewModel> {
        // Synchronized on the provider so that concurrent first calls in one scope create and
        // store a single view model.
        @Synchronized
        override fun invoke(scope: Scope): ItemQuantityPickerViewModel {
            // Instances are cached per scope, keyed by the provider's hash code
            val hash = hashCode()
            var instance: Any? = Shank.internalInstancesInScopesCache[scope]?.get(hash)
            if (instance == null) {
                InternalScoped(scope)
                instance = ItemQuantityPickerViewModel(
                        BridgeModule.localUserBridge(),
                        BridgeModule.descriptorBridge()
                )
                // A scope seen for the first time has no map, so one is created and registered
                // before storing.
                var map = Shank.internalInstancesInScopesCache[scope]
                if (map == null) {
                    map = HashcodeHashMap()
                    Shank.internalInstancesInScopesCache[scope] = map
                }
                map.put(hash, instance)
            }
            return instance as ItemQuantityPickerViewModel
        }
    }
}
