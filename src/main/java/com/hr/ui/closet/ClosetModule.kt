/*
 * Builds the closet screen's view model and the closet service it depends on, using collaborators
 * from the bridge, app and mapper modules. The viewModel provider keeps one ClosetViewModel per
 * Shank scope in Shank.internalInstancesInScopesCache, keyed by a hash of the provider, the
 * context and the config, and calls closetService only when the cache misses. closetService keeps
 * no cache and picks its implementation from the config type.
 */
package com.hr.ui.closet

import android.content.Context
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.ClosetServiceImpl
import com.valritix.android.di.MapperModule
import com.valritix.android.featureavatarinventory.inventory.CurrentOutfitModule
import com.valritix.android.gluecodium.closet.ClosetMode
import com.valritix.android.gluecodium.closet.ClosetService
import com.valritix.android.gluecodium.quest.OutfitOfTheDayClosetService
import com.hr.AppModule
import com.hr.avatar.ClosetConfig
import com.hr.avatar.ClosetViewModel
import com.hr.ui.closet.ootd.OutfitOfTheDayModule
import com.hr.ui.search.SearchModule
import life.shank.HashcodeHashMap
import life.shank.InternalScoped
import life.shank.NewProvider1
import life.shank.Scope
import life.shank.Scoped
import life.shank.ScopedProvider2
import life.shank.Shank

object ClosetModule {
    /**
     * Builds a new service on every invoke. An OutfitOfTheDayPicker config gets a service built
     * from that outfit's forced and listed item ids; every other config gets a MY_INVENTORY-mode
     * ClosetService wrapped together with the pet service.
     */
    val closetService: NewProvider1<ClosetConfig, com.hr.avatar.ClosetService> = object : NewProvider1<ClosetConfig, com.hr.avatar.ClosetService> {
        override fun invoke(config: ClosetConfig): com.hr.avatar.ClosetService {
            return when (config) {
                is ClosetConfig.OutfitOfTheDayPicker -> {
                    val serviceImpl = OutfitOfTheDayClosetService(
                        config.outfitOfTheDay.forcedItemIds,
                        config.outfitOfTheDay.itemIds
                    )
                    com.valritix.android.bridge.OutfitOfTheDayClosetService(serviceImpl, BridgeModule.descriptorBridge(), BridgeModule.cocosTaskRunner())
                }
                else -> ClosetServiceImpl(
                    ClosetService(ClosetMode.MY_INVENTORY),
                    BridgeModule.petService(),
                    BridgeModule.descriptorBridge(),
                    BridgeModule.cocosTaskRunner()
                )
            }
        }
    }

    val viewModel: ScopedProvider2<Context, ClosetConfig, ClosetViewModel> = object : ScopedProvider2<Context, ClosetConfig, ClosetViewModel> {
        // Synchronized on the provider, so the cache lookup and the store below act as one step
        // and two threads asking for the same scope cannot both miss and build two view models.
        @Synchronized
        override fun invoke(scope: Scope, appContext: Context, config: ClosetConfig): ClosetViewModel {
            // one instance per scope, keyed by this provider and its arguments
            var key = hashCode() * 31 + appContext.hashCode() * 127
            // Worked example: provider hash 1, context hash 2 and config hash 3 give 1*31+2*127 =
            // 285, then 285*31+3*127 = 9216. Int overflow simply wraps, and a different context or
            // config in the same scope produces a separate instance.
            key = key * 31 + config.hashCode() * 127
            val cached = Shank.internalInstancesInScopesCache.get(scope)?.get(key)
            if (cached != null) {
                return cached as ClosetViewModel
            }
            // Running the two scope-bound providers with this scope as receiver ties the outfit
            // repository and the search view model to the same scope as the view model.
            val scoped: Scoped = InternalScoped(scope)
            val model = ClosetViewModel(
                config,
                BridgeModule.nftOutfitService(),
                BridgeModule.localUserBridge(),
                BridgeModule.descriptorBridge(),
                BridgeModule.avatarEditorService(),
                BridgeModule.outfitService(),
                AppModule.roomVisitTracker(),
                AppModule.eventService(),
                MapperModule.gameItemMapper(),
                with(scoped) { CurrentOutfitModule.currentOutfitRepository() },
                with(scoped) { SearchModule.expandableSearchViewModel() },
                closetService(config),
                BridgeModule.roomBridge(),
                BridgeModule.petService(),
                OutfitOfTheDayModule.outfitOfTheDayRepository(),
                AppModule.colorsProvider(appContext),
                AppModule.logger()
            )
            // The per-scope map is created when the first instance is stored in a scope, and it is
            // shared with every other provider caching in that scope.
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
