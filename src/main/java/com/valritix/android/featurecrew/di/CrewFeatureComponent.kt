/*
 * Builds and keeps one static Dagger component for the crew feature from an empty module and
 * host-supplied dependencies, and hands out the screen subcomponent that injects the crew
 * fragments. init must run before get, because get force-unwraps the stored instance and throws if
 * it is still null.
 */
package com.valritix.android.featurecrew.di

import dagger.Component

@Component(
    modules = [CrewFeatureModule::class],
    dependencies = [CrewFeatureDependencies::class]
)
interface CrewFeatureComponent : CrewFeatureApi {

    fun crewScreenComponent(): CrewScreenComponent

    interface DependenciesComponent : CrewFeatureDependencies

    companion object {
        private var instance: CrewFeatureComponent? = null

        fun init(crewFeatureDependencies: CrewFeatureDependencies): CrewFeatureComponent {
            // Later calls keep the first component and ignore the dependencies passed in.
            if (instance == null) {
                instance = DaggerCrewFeatureComponent.builder()
                    .crewFeatureModule(CrewFeatureModule())
                    .crewFeatureDependencies(crewFeatureDependencies)
                    .build()
            }

            return get()
        }

        fun get(): CrewFeatureComponent {
            return instance!!
        }
    }
}
