/*
 * Supplies the safety-lock view model with one instance per scope. Each instance is kept in
 * Shank's shared cache, keyed first by scope and then by this provider's hash code. The first call
 * for a scope builds the model with BridgeModule's safety-lock service, and later calls return the
 * cached one.
 */
package com.valritix.android.featuresettings.safetylock

import com.valritix.android.bridge.BridgeModule
import com.hr.settings.safetylock.SafetyLockViewModel
import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.Shank

object SafetyLockModule {
    val safetyLockViewModel: ScopedProvider0<SafetyLockViewModel> = object : ScopedProvider0<SafetyLockViewModel> {
        // One view model per scope, cached under this provider's hash code
        @Synchronized
        override fun invoke(scope: Scope): SafetyLockViewModel {
            val hashCode = hashCode()
            val cache = Shank.internalInstancesInScopesCache
            val cached = cache[scope]?.get(hashCode) as? SafetyLockViewModel
            // Since invoke is synchronized on the provider, the lookup and the creation below run
            // as one step, so two callers on the same scope cannot each build an instance.
            if (cached != null) {
                return cached
            }
            InternalScoped(scope)
            val created = SafetyLockViewModel(BridgeModule.safetyLockService())
            var scopeInstances = cache[scope]
            // The inner map for a scope is created only when that scope's first instance is
            // stored.
            if (scopeInstances == null) {
                scopeInstances = HashcodeHashMap<Any?>()
                cache[scope] = scopeInstances
            }
            scopeInstances.put(hashCode, created)
            return created
        }
    }
}
