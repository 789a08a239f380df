/*
 * Dagger component for the gifts feature, built from GiftsFeatureModule and host-supplied
 * GiftsFeatureDependencies and kept as one static instance. GiftsScreenComponent is obtained from
 * it.
 */
package com.valritix.android.featuregifts.di

import dagger.Component

@Component(modules = [GiftsFeatureModule::class], dependencies = [GiftsFeatureDependencies::class])
interface GiftsFeatureComponent : GiftsFeatureApi {

    fun giftsScreenComponent(): GiftsScreenComponent

    interface DependenciesComponent : GiftsFeatureDependencies

    companion object {
        private var instance: GiftsFeatureComponent? = null

        // Builds the component on first call and reuses it afterwards
        fun init(giftsFeatureDependencies: GiftsFeatureDependencies): GiftsFeatureComponent {
            // Later calls with different dependencies are ignored and still return the first
            // instance.
            if (instance == null) {
                instance =
                    DaggerGiftsFeatureComponent.builder().giftsFeatureModule(GiftsFeatureModule())
                        .giftsFeatureDependencies(giftsFeatureDependencies).build()
            }
            return instance!!
        }

        fun get(): GiftsFeatureComponent {
            // Throws NullPointerException until init has run.
            return instance!!
        }
    }
}
