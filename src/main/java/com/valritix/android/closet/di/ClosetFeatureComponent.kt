/*
 * Dagger component for the closet feature, built from an outside dependencies object and an empty
 * module. Its companion init builds the component, stores it privately and hands it back typed
 * only as the API interface.
 */
package com.valritix.android.closet.di

import dagger.Component

@Component(
    dependencies = [ClosetFeatureDependencies::class],
    modules = [ClosetFeatureModule::class]
)
interface ClosetFeatureComponent : ClosetFeatureApi {

    interface ClosetFeatureDependenciesComponent : ClosetFeatureDependencies

    companion object {

        private var instance: ClosetFeatureComponent? = null

        fun init(closetFeatureDependencies: ClosetFeatureDependencies): ClosetFeatureApi {
            val component = DaggerClosetFeatureComponent.builder()
                .closetFeatureModule(ClosetFeatureModule())
                .closetFeatureDependencies(closetFeatureDependencies)
                .build()
            // Each init call overwrites the stored instance, so only the most recently built
            // component is kept.
            instance = component
            return component
        }
    }
}
