/*
 * Dagger root component for the settings feature, built from outside dependencies plus
 * SettingsFeatureModule and held in one static slot. Call init before get; fragments are then
 * injected through the screen subcomponent it hands out.
 */
package com.valritix.android.featuresettings.di

import dagger.Component

@Component(dependencies = [SettingsFeatureDependencies::class], modules = [SettingsFeatureModule::class])
interface SettingsFeatureComponent : SettingsFeatureApi {

    fun settingsFeatureScreenComponent(): SettingsFeatureScreenComponent

    interface SettingsFeatureDependenciesComponent : SettingsFeatureDependencies

    companion object {

        private var instance: SettingsFeatureComponent? = null

        /**
         * Each call builds a new component and replaces any earlier instance.
         */
        fun init(settingsFeatureDependencies: SettingsFeatureDependencies): SettingsFeatureApi {
            instance = DaggerSettingsFeatureComponent.builder()
                    .settingsFeatureDependencies(settingsFeatureDependencies)
                    .settingsFeatureModule(SettingsFeatureModule())
                    .build()
            return get()
        }

        /**
         * Throws when init has not run yet.
         */
        fun get() = instance!!
    }
}
