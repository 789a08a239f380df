/*
 * Supplies scoped providers for the two profile presenters. Each call hashes the provider together
 * with its arguments and looks that key up in Shank's per-scope instance cache. A new presenter is
 * built only on a miss, with collaborators pulled from BridgeModule and AppModule at that moment.
 * The new presenter is then stored in the scope's HashcodeHashMap. A later call with the same
 * scope and equally hashing arguments gets the stored presenter back, so the collaborators and
 * arguments of the first call stay in effect.
 */
package com.valritix.android.featurecommon.profile

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.AppModule
import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.Scope
import life.shank.ScopedProvider3
import life.shank.ScopedProvider4
import life.shank.Shank

object ProfileModule {

    /**
     * Takes a user plus an optional room and post. A null room or post is accepted and adds zero
     * to the cache key.
     */
    val profileActionsPresenter: ScopedProvider3<UserModel, RoomInfoModel?, PostModel?, ProfileActionsPresenter> = object : ScopedProvider3<UserModel, RoomInfoModel?, PostModel?, ProfileActionsPresenter> {
        // Locking on the provider object makes the lookup, build and store one step, so two
        // threads asking for the same key cannot each build a presenter.
        @Synchronized
        override fun invoke(scope: Scope, userModel: UserModel, roomInfoModel: RoomInfoModel?, postModel: PostModel?): ProfileActionsPresenter {
            // Instances are cached per scope, keyed by the provider's and the parameters' hash codes
            var hash = hashCode()
            for (p in arrayOf<Any?>(userModel, roomInfoModel, postModel)) {
                // With provider hash h, user hash u, room hash r and a null post, the key becomes
                // ((h*31 + u*127)*31 + r*127)*31 + 0. Int arithmetic wraps on overflow instead of
                // failing.
                hash = hash * 31 + (p?.hashCode() ?: 0) * 127
            }
            var instance: Any? = Shank.internalInstancesInScopesCache[scope]?.get(hash)
            if (instance == null) {
                InternalScoped(scope)
                instance = ProfileActionsPresenter(
                        userModel,
                        roomInfoModel,
                        postModel,
                        BridgeModule.localUserBridge(),
                        BridgeModule.userBridge(),
                        BridgeModule.roomBridge(),
                        AppModule.voiceController(),
                        AppModule.analytics()
                )
                // On a scope's first miss there is no map yet, so one is created and registered
                // before the presenter goes in.
                var map = Shank.internalInstancesInScopesCache[scope]
                if (map == null) {
                    map = HashcodeHashMap()
                    Shank.internalInstancesInScopesCache[scope] = map
                }
                map.put(hash, instance)
            }
            return instance as ProfileActionsPresenter
        }
    }

    /**
     * Uses the same caching scheme for the mini profile presenter, but the key also covers the
     * action and both flags. Flipping just isNpc or isSpectator changes the key, so it gets its
     * own instance.
     */
    val miniProfilePresenter: ScopedProvider4<UserModel, MiniProfileDialogFragment.MiniProfileAction, Boolean, Boolean, MiniProfilePresenter> = object : ScopedProvider4<UserModel, MiniProfileDialogFragment.MiniProfileAction, Boolean, Boolean, MiniProfilePresenter> {
        @Synchronized
        override fun invoke(scope: Scope, userModel: UserModel, action: MiniProfileDialogFragment.MiniProfileAction, isNpc: Boolean, isSpectator: Boolean): MiniProfilePresenter {
            // Instances are cached per scope, keyed by the provider's and the parameters' hash codes
            var hash = hashCode()
            for (p in arrayOf<Any?>(userModel, action, isNpc, isSpectator)) {
                hash = hash * 31 + (p?.hashCode() ?: 0) * 127
            }
            var instance: Any? = Shank.internalInstancesInScopesCache[scope]?.get(hash)
            if (instance == null) {
                InternalScoped(scope)
                instance = MiniProfilePresenter(
                        userModel,
                        action,
                        isNpc,
                        isSpectator,
                        BridgeModule.userBridge(),
                        BridgeModule.localUserBridge(),
                        BridgeModule.gameBridge(),
                        BridgeModule.roomBridge(),
                        BridgeModule.imageBridge(),
                        BridgeModule.chatBridge(),
                        AppModule.analytics()
                )
                var map = Shank.internalInstancesInScopesCache[scope]
                if (map == null) {
                    map = HashcodeHashMap()
                    Shank.internalInstancesInScopesCache[scope] = map
                }
                map.put(hash, instance)
            }
            return instance as MiniProfilePresenter
        }
    }
}
