/*
 * Wires the cash shop's services and view models for Shank dependency injection. The service
 * providers build a new wrapper on every call, each around a newly built service object or the
 * sale notifier current at that moment. The view-model providers keep one instance per scope in
 * Shank's shared instance cache. Within a scope, each entry is keyed by the provider's own hash
 * code, so each provider gets a separate slot. Each view model takes its service dependencies from
 * these providers or from other modules when it is first created.
 */
package com.hr.ui.shop.cash

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CashShopServiceImpl
import com.valritix.android.bridge.IapSaleServiceImpl
import com.valritix.android.bridge.SellItemsServiceImpl
import com.valritix.android.featurecommon.gameitemdialog.GameItemModule
import com.valritix.android.featurecommon.notification.NotificationsModule
import com.valritix.android.gluecodium.sales.InAppPurchaseSaleNotifier
import com.valritix.android.gluecodium.shop.CashShopService
import com.valritix.android.gluecodium.shop.SellItemsService
import com.hr.AppModule
import com.hr.sales.SalesViewModel
import com.hr.shop.CashShopVaultPageViewModel
import com.hr.shop.cash.CashShopViewModel

import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.NewProvider0
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.Shank

object CashShopModule {
    /**
     * Each call builds a new CashShopServiceImpl, so every view model created below gets its own
     * instance rather than a shared one.
     */
    val cashShopService: NewProvider0<CashShopServiceImpl> = object : NewProvider0<CashShopServiceImpl> {
        override fun invoke(): CashShopServiceImpl =
            CashShopServiceImpl(CashShopService())
    }

    // Scoped providers reuse the instance cached for the scope and create it on first use.
    val cashShopViewModel: ScopedProvider0<CashShopViewModel> = object : ScopedProvider0<CashShopViewModel> {
        // Locks on this provider object, so two threads asking for the same scope cannot both miss
        // the cache and create two view models.
        @Synchronized
        override fun invoke(scope: Scope): CashShopViewModel {
            // The provider object's hash code is the key inside the scope's map, which keeps this
            // provider's instance apart from the other providers' instances in that scope.
            val hashCode = hashCode()
            val cache = Shank.internalInstancesInScopesCache
            // A scope with no map yet, or a map with no entry for this key, yields null and leads
            // to creation.
            var instance: Any? = (cache[scope] as HashcodeHashMap<Any?>?)?.get(hashCode)
            if (instance == null) {
                InternalScoped(scope)
                instance = CashShopViewModel(cashShopService())
                // The scope's map is fetched again here; a scope seen for the first time gets a
                // new map stored in the shared cache before the instance is added.
                var map = cache[scope] as HashcodeHashMap<Any?>?
                if (map == null) {
                    map = HashcodeHashMap()
                    cache[scope] = map
                }
                map.put(hashCode, instance)
            }
            return instance as CashShopViewModel
        }
    }

    val salesViewModel: ScopedProvider0<SalesViewModel> = object : ScopedProvider0<SalesViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): SalesViewModel {
            val hashCode = hashCode()
            val cache = Shank.internalInstancesInScopesCache
            var instance: Any? = (cache[scope] as HashcodeHashMap<Any?>?)?.get(hashCode)
            if (instance == null) {
                InternalScoped(scope)
                // This view model gets its own CashShopServiceImpl, separate from the one held by
                // CashShopViewModel in the same scope.
                instance = SalesViewModel(cashShopService(), BridgeModule.notificationBridge())
                var map = cache[scope] as HashcodeHashMap<Any?>?
                if (map == null) {
                    map = HashcodeHashMap()
                    cache[scope] = map
                }
                map.put(hashCode, instance)
            }
            return instance as SalesViewModel
        }
    }

    val iapSaleService: NewProvider0<IapSaleServiceImpl> = object : NewProvider0<IapSaleServiceImpl> {
        override fun invoke(): IapSaleServiceImpl =
            IapSaleServiceImpl(InAppPurchaseSaleNotifier.getCurrent())
    }

    val sellItemsService: NewProvider0<SellItemsServiceImpl> = object : NewProvider0<SellItemsServiceImpl> {
        override fun invoke(): SellItemsServiceImpl =
            SellItemsServiceImpl(SellItemsService())
    }

    val vaultViewModel: ScopedProvider0<CashShopVaultPageViewModel> = object : ScopedProvider0<CashShopVaultPageViewModel> {
        @Synchronized
        override fun invoke(scope: Scope): CashShopVaultPageViewModel {
            val hashCode = hashCode()
            val cache = Shank.internalInstancesInScopesCache
            var instance: Any? = (cache[scope] as HashcodeHashMap<Any?>?)?.get(hashCode)
            if (instance == null) {
                InternalScoped(scope)
                // Of the eight collaborators, cashShopService and sellItemsService come fresh from
                // this module; the rest come from other modules' providers.
                val model = CashShopVaultPageViewModel(
                    BridgeModule.shopBridge(),
                    cashShopService(),
                    GameItemModule.purchaseItemService(),
                    sellItemsService(),
                    BridgeModule.localUserBridge(),
                    AppModule.shopTracker(),
                    BridgeModule.descriptorBridge(),
                    NotificationsModule.walletNotifier()
                )
                var map = cache[scope] as HashcodeHashMap<Any?>?
                if (map == null) {
                    map = HashcodeHashMap()
                    cache[scope] = map
                }
                // The model is cached before being assigned to instance, so later calls for this
                // scope return this same object.
                map.put(hashCode, model)
                instance = model
            }
            return instance as CashShopVaultPageViewModel
        }
    }
}
