/*
 * Supplies announcements dependencies to Shank: `service` builds a fresh
 * `AnnouncementsServiceImpl` around a new `AnnouncementService`, and `viewModel` builds a view
 * model from that service once per scope and reuses it afterwards.
 */
package com.hr.ui.announcements

import com.valritix.android.bridge.AnnouncementsServiceImpl
import com.valritix.android.gluecodium.announcements.AnnouncementService
import com.hr.announcements.AnnouncementsService
import com.hr.announcements.AnnouncementsViewModel
import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.NewProvider0
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.Shank

object AnnouncementsModule {

    /**
     * No caching here, so each invoke returns a new implementation and service.
     */
    val service: NewProvider0<AnnouncementsServiceImpl> = object : NewProvider0<AnnouncementsServiceImpl> {
        override fun invoke(): AnnouncementsServiceImpl {
            return AnnouncementsServiceImpl(
                AnnouncementService()
            )
        }
    }

    // One view model per scope, cached in Shank's per-scope instance map under this provider's hash code.
    val viewModel: ScopedProvider0<AnnouncementsViewModel> = object : ScopedProvider0<AnnouncementsViewModel> {
        // Locking on the provider makes look-up, creation and storing one step, so two threads in
        // one scope cannot both create a view model.
        @Synchronized
        override fun invoke(scope: Scope): AnnouncementsViewModel {
            // The key is the same for every scope; scopes are kept apart by the outer map.
            val hashCode = hashCode()
            val shank = Shank
            @Suppress("UNCHECKED_CAST")
            var instance: Any? = (shank.internalInstancesInScopesCache[scope] as HashcodeHashMap<Any?>?)?.get(hashCode)
            if (instance == null) {
                InternalScoped(scope)
                instance = AnnouncementsViewModel(
                    service.invoke() as AnnouncementsService
                )
                @Suppress("UNCHECKED_CAST")
                var scopeCache = shank.internalInstancesInScopesCache[scope] as HashcodeHashMap<Any?>?
                if (scopeCache == null) {
                    scopeCache = HashcodeHashMap()
                    shank.internalInstancesInScopesCache[scope] = scopeCache
                }
                scopeCache.put(hashCode, instance)
            }
            return instance as AnnouncementsViewModel
        }
    }
}
