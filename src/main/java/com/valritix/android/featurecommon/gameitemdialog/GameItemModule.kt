/*
 * Wires the dependencies of the game item dialog as providers. The three service providers build a
 * new instance on every call, each wrapping a fresh native service or the shop bridge. The view
 * model provider combines those services with the local user bridge and the shop collection
 * service and preferences, and keeps one instance per scope in Shank's shared scope cache.
 */
package com.valritix.android.featurecommon.gameitemdialog

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GameItemServiceImpl
import com.valritix.android.bridge.PurchaseItemServiceImpl
import com.valritix.android.bridge.UniversalItemServiceImpl
import com.valritix.android.gluecodium.inventory.UniversalItemService as JUniversalItemService
import com.valritix.android.gluecodium.shop.PurchaseItemService as JPurchaseItemService
import com.hr.gameitem.GameItemViewModel
import com.hr.ui.shop.collection.ShopCollectionModule
import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.NewProvider0
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.Shank

object GameItemModule {

    /**
     * Builds a new instance on each call; no caching happens here.
     */
    val universalItemService: NewProvider0<UniversalItemServiceImpl> = object : NewProvider0<UniversalItemServiceImpl> {
        override fun invoke(): UniversalItemServiceImpl = UniversalItemServiceImpl(JUniversalItemService())
    }

    val purchaseItemService: NewProvider0<PurchaseItemServiceImpl> = object : NewProvider0<PurchaseItemServiceImpl> {
        override fun invoke(): PurchaseItemServiceImpl = PurchaseItemServiceImpl(JPurchaseItemService())
    }

    val service: NewProvider0<GameItemServiceImpl> = object : NewProvider0<GameItemServiceImpl> {
        override fun invoke(): GameItemServiceImpl = GameItemServiceImpl(BridgeModule.shopBridge())
    }

    /**
     * Synchronized so concurrent callers for the same scope cannot both miss the cache and build
     * two view models.
     */
    val gameItemDialogViewModel: ScopedProvider0<GameItemViewModel> = object : ScopedProvider0<GameItemViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): GameItemViewModel {
            // One instance per scope, cached under this provider's hash code
            val hashCode = hashCode()
            // The cache lookup is a null-safe chain, so a scope with no map yet counts as a miss
            // just like a missing key.
            val cached = Shank.internalInstancesInScopesCache[scope]?.get(hashCode)
            if (cached != null) {
                // Unchecked cast; it holds because only this provider writes under its own hash
                // code.
                return cached as GameItemViewModel
            }
            InternalScoped(scope)
            val model = GameItemViewModel(
                    GameItemModule.service(),
                    BridgeModule.localUserBridge(),
                    GameItemModule.universalItemService(),
                    GameItemModule.purchaseItemService(),
                    ShopCollectionModule.shopCollectionService(),
                    ShopCollectionModule.shopPreferences()
            )
            // getOrPut creates the scope's map on its first insert, so later calls in the same
            // scope get this same instance.
            Shank.internalInstancesInScopesCache.getOrPut(scope) { HashcodeHashMap() }.put(hashCode, model)
            return model
        }
    }

}
