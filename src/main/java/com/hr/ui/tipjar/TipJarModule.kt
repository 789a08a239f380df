/*
 * Wires the tip jar feature's services, list sources and view models through Shank providers. The
 * NewProvider0 factories build a fresh object on every call. The ScopedProvider0 providers first
 * look in Shank's per-scope cache and store what they build, so a scope holds at most one instance
 * of each. Within one scope, the three view models all receive the same MutableSharedFlow of
 * TipJarUpdate, so an update emitted through it reaches every tip jar screen in that scope. Each
 * view model still gets its own newly built TipJarService and list source.
 */
package com.hr.ui.tipjar

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.TipJarRecentTipsSourceImpl
import com.valritix.android.bridge.TipJarServiceImpl
import com.valritix.android.bridge.TipJarTopTippersSourceImpl
import com.valritix.android.featurecommon.notification.NotificationsModule
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.tipping.ClaimTipJarService
import com.valritix.android.gluecodium.tipping.TipJarDeleteRecentService
import com.valritix.android.gluecodium.tipping.TipJarRecentService
import com.valritix.android.gluecodium.tipping.TipJarTopTippersService
import com.hr.tipjar.TipJarUpdate
import com.hr.tipjar.TipJarViewModel
import com.hr.tipjar.recent.TipJarRecentTipsSource
import com.hr.tipjar.recent.TipJarRecentTipsViewModel
import com.hr.tipjar.top.TipJarTopTippersSource
import com.hr.tipjar.top.TipJarTopTippersViewModel

import kotlinx.coroutines.flow.MutableSharedFlow

import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.NewProvider0
import life.shank.Scope
import life.shank.Scoped
import life.shank.ScopedProvider0
import life.shank.Shank

object TipJarModule {

    //region ======================== Factories ===============================

    val tipJarService: NewProvider0<com.hr.tipjar.TipJarService> = object : NewProvider0<com.hr.tipjar.TipJarService> {
        // The update notifier is read from SessionContext.getCurrent() on each call, so every
        // service built here is tied to whichever session is current at that moment.
        override fun invoke(): com.hr.tipjar.TipJarService =
            TipJarServiceImpl(
                tipJarService = com.valritix.android.gluecodium.tipping.TipJarService(),
                claimTipJarService = ClaimTipJarService(),
                deleteService = TipJarDeleteRecentService(),
                tipJarUpdateNotifier = SessionContext.getCurrent().tipJarUpdateNotifier
            )
    }

    // Scoped providers keep one instance per scope in Shank's scope cache, keyed by the provider's hash code.
    val tipJarUpdatesFlow: ScopedProvider0<MutableSharedFlow<TipJarUpdate>> = object : ScopedProvider0<MutableSharedFlow<TipJarUpdate>> {
        // Synchronized on this provider object so the cache check and the put run as one step, and
        // two threads in the same scope cannot each build a separate flow.
        @Synchronized
        @Suppress("UNCHECKED_CAST")
        override fun invoke(scope: Scope): MutableSharedFlow<TipJarUpdate> {
            // The identity of this anonymous object is the cache key, which keeps its entries
            // apart from the other providers' entries in the same scope map.
            val hashCode = hashCode()
            val cached = Shank.internalInstancesInScopesCache[scope]?.get(hashCode)
            if (cached != null) return cached as MutableSharedFlow<TipJarUpdate>
            InternalScoped(scope)
            // With replay of 1, a view model that starts collecting after an update still receives
            // the latest one. The extra buffer slot lets an emitter get one more value ahead of a
            // slow collector before emit has to suspend.
            val instance = MutableSharedFlow<TipJarUpdate>(replay = 1, extraBufferCapacity = 1)
            // getOrPut creates the scope's map on the first cached instance and reuses it for
            // every later provider.
            Shank.internalInstancesInScopesCache.getOrPut(scope) { HashcodeHashMap() }.put(hashCode, instance)
            return instance
        }
    }

    val tipJarViewModel: ScopedProvider0<TipJarViewModel> = object : ScopedProvider0<TipJarViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): TipJarViewModel {
            val hashCode = hashCode()
            val cached = Shank.internalInstancesInScopesCache[scope]?.get(hashCode)
            if (cached != null) return cached as TipJarViewModel
            val scoped: Scoped = InternalScoped(scope)
            // Passing the same scope to tipJarUpdatesFlow gives this view model the flow that the
            // recent and top lists in that scope also receive.
            val instance = TipJarViewModel(
                tipJarService = tipJarService(),
                roomService = BridgeModule.roomBridge(),
                updatesFlow = tipJarUpdatesFlow(scoped.scope),
                localUserService = BridgeModule.localUserBridge(),
                notifyWallet = NotificationsModule.walletNotifier()
            )
            Shank.internalInstancesInScopesCache.getOrPut(scope) { HashcodeHashMap() }.put(hashCode, instance)
            return instance
        }
    }

    //endregion

    //region =============================== Tip Jar Recent List ===============================

    val tipJarRecentTipsSource: NewProvider0<TipJarRecentTipsSource> = object : NewProvider0<TipJarRecentTipsSource> {
        override fun invoke(): TipJarRecentTipsSource =
            TipJarRecentTipsSourceImpl(TipJarRecentService())
    }

    val tipJarRecentTipsViewModel: ScopedProvider0<TipJarRecentTipsViewModel> = object : ScopedProvider0<TipJarRecentTipsViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): TipJarRecentTipsViewModel {
            val hashCode = hashCode()
            val cached = Shank.internalInstancesInScopesCache[scope]?.get(hashCode)
            if (cached != null) return cached as TipJarRecentTipsViewModel
            val scoped: Scoped = InternalScoped(scope)
            // This view model and its source each get new service instances. Only the update flow
            // is shared with the other view models.
            val instance = TipJarRecentTipsViewModel(
                tipJarService = tipJarService(),
                tipsSource = tipJarRecentTipsSource(),
                localUserService = BridgeModule.localUserBridge(),
                updatesFlow = tipJarUpdatesFlow(scoped.scope),
                currentRoomSource = BridgeModule.currentRoomSource()
            )
            Shank.internalInstancesInScopesCache.getOrPut(scope) { HashcodeHashMap() }.put(hashCode, instance)
            return instance
        }
    }

    //endregion

    //region =============================== Top Tippers List ===============================

    val tipJarTopTippersSource: NewProvider0<TipJarTopTippersSource> = object : NewProvider0<TipJarTopTippersSource> {
        override fun invoke(): TipJarTopTippersSource =
            TipJarTopTippersSourceImpl(TipJarTopTippersService())
    }

    val tipJarTopTippersViewModel: ScopedProvider0<TipJarTopTippersViewModel> = object : ScopedProvider0<TipJarTopTippersViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): TipJarTopTippersViewModel {
            val hashCode = hashCode()
            val cached = Shank.internalInstancesInScopesCache[scope]?.get(hashCode)
            if (cached != null) return cached as TipJarTopTippersViewModel
            val scoped: Scoped = InternalScoped(scope)
            // Needs only its source and the shared flow; the flow's replayed value gives it the
            // last update even if it is created after that update.
            val instance = TipJarTopTippersViewModel(
                topTippersSource = tipJarTopTippersSource(),
                updatesFlow = tipJarUpdatesFlow(scoped.scope)
            )
            Shank.internalInstancesInScopesCache.getOrPut(scope) { HashcodeHashMap() }.put(hashCode, instance)
            return instance
        }
    }

    //endregion
}
