/*
 * Builds and holds the Dagger graph for the main feature, which also creates the
 * MainScreenComponent subgraph. init must run before get, or get throws on the null instance.
 * Calling init again replaces the stored graph with a new one.
 */
package com.valritix.android.main.di

import dagger.Component

@Component(
    modules = [
        MainFeatureModule::class
    ],
    dependencies = [
        MainFeatureDependencies::class
    ]
)
interface MainFeatureComponent : MainFeatureApi {

    fun mainScreenComponent(): MainScreenComponent

    interface MainFeatureDependenciesComponent : MainFeatureDependencies

    companion object {
        private var instance: MainFeatureComponent? = null

        fun init(mainFeatureDependencies: MainFeatureDependencies): MainFeatureApi {
            instance = DaggerMainFeatureComponent.builder()
                .mainFeatureModule(MainFeatureModule())
                .mainFeatureDependencies(mainFeatureDependencies)
                .build()
            return instance!!
        }

        fun get(): MainFeatureComponent = instance!!
    }
}
