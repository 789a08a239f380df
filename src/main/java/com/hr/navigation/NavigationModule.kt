/*
 * Gives out one shared NavigationComponentRouter through a Shank provider. The router is built
 * with the app logging service on the first invoke and reused after that.
 */
package com.hr.navigation

import com.hr.AppModule
import life.shank.Shank
import life.shank.SingleProvider0

object NavigationModule {
    val router: SingleProvider0<NavigationComponentRouter> = object : SingleProvider0<NavigationComponentRouter> {
        // Single instance kept in Shank's singleton cache, keyed by this provider's hash code
        @Synchronized
        override fun invoke(): NavigationComponentRouter {
            val key = hashCode()
            // A missing entry, or one that is not a router, gives null, so a new router is built
            // and stored under the key.
            return Shank.internalSingletonInstanceCache.get(key) as? NavigationComponentRouter
                ?: NavigationComponentRouter(AppModule.loggingService()).also {
                    Shank.internalSingletonInstanceCache.put(key, it)
                }
        }
    }
}
