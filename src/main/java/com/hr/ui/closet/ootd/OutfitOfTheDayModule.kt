/*
 * Supplies a shared outfit-of-the-day repository and two view models through Shank providers. The
 * repository is created once and kept in Shank's singleton cache under its provider's hash code.
 * Each view model is built at most once per scope and outfit value, and is wired to that shared
 * repository plus quest and bridge providers from other modules. Each invoke is synchronized on
 * its provider object, so concurrent first calls to one provider create a single instance.
 */
package com.hr.ui.closet.ootd

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.main.quest.QuestModule
import com.hr.closet.OutfitOfTheDayCameraViewModel
import com.hr.closet.OutfitOfTheDayRepository
import com.hr.closet.OutfitOfTheDayShareViewModel
import com.hr.models.quest.OutfitOfTheDay

import life.shank.HashcodeHashMap
import life.shank.Scope
import life.shank.ScopedProvider1
import life.shank.Shank
import life.shank.SingleProvider0

object OutfitOfTheDayModule {

    val outfitOfTheDayRepository: SingleProvider0<OutfitOfTheDayRepository> =
        object : SingleProvider0<OutfitOfTheDayRepository> {
            @Synchronized
            override fun invoke(): OutfitOfTheDayRepository {
                // The provider object's own hash code is the cache key, which keeps this entry
                // apart from other singleton providers.
                val key = hashCode()
                val cache = Shank.internalSingletonInstanceCache
                var instance = cache.get(key)
                // Created lazily on the first call; every later call returns the cached instance.
                if (instance == null) {
                    instance = OutfitOfTheDayRepository()
                    cache.put(key, instance)
                }
                return instance as OutfitOfTheDayRepository
            }
        }

    val outfitOfTheDayCameraViewModel: ScopedProvider1<OutfitOfTheDay, OutfitOfTheDayCameraViewModel> =
        object : ScopedProvider1<OutfitOfTheDay, OutfitOfTheDayCameraViewModel> {
            @Synchronized
            override fun invoke(scope: Scope, outfitOfTheDay: OutfitOfTheDay): OutfitOfTheDayCameraViewModel {
                // Instances are cached per scope, keyed by this provider and its parameter
                val key = hashCode() * 31 + outfitOfTheDay.hashCode() * 127
                val cache = Shank.internalInstancesInScopesCache
                // A scope with no map yet yields null here and falls through to construction.
                val cached = cache.get(scope)?.get(key)
                if (cached != null) return cached as OutfitOfTheDayCameraViewModel
                val viewModel = OutfitOfTheDayCameraViewModel(
                    outfitOfTheDay,
                    outfitOfTheDayRepository(),
                    QuestModule.outfitOfTheDayService(),
                    BridgeModule.avatarEditorBridge(),
                    BridgeModule.localUserBridge(),
                    BridgeModule.feedBridge(),
                    BridgeModule.descriptorBridge()
                )
                // The per-scope map is created and registered on the first instance stored for
                // that scope.
                val instances = cache.get(scope) ?: HashcodeHashMap<Any?>().also { cache.put(scope, it) }
                instances.put(key, viewModel)
                return viewModel
            }
        }

    val outfitOfTheDayShareViewModel: ScopedProvider1<OutfitOfTheDay, OutfitOfTheDayShareViewModel> =
        object : ScopedProvider1<OutfitOfTheDay, OutfitOfTheDayShareViewModel> {
            @Synchronized
            override fun invoke(scope: Scope, outfitOfTheDay: OutfitOfTheDay): OutfitOfTheDayShareViewModel {
                // Instances are cached per scope, keyed by this provider and its parameter
                val key = hashCode() * 31 + outfitOfTheDay.hashCode() * 127
                val cache = Shank.internalInstancesInScopesCache
                val cached = cache.get(scope)?.get(key)
                // Matches the camera provider: a cached view model for the same scope and outfit
                // is returned without rebuilding.
                if (cached != null) return cached as OutfitOfTheDayShareViewModel
                val viewModel = OutfitOfTheDayShareViewModel(
                    outfitOfTheDay,
                    outfitOfTheDayRepository(),
                    QuestModule.outfitOfTheDayService()
                )
                val instances = cache.get(scope) ?: HashcodeHashMap<Any?>().also { cache.put(scope, it) }
                instances.put(key, viewModel)
                return viewModel
            }
        }
}
