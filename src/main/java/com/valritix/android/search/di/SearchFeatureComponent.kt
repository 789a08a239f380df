/*
 * Dagger root for the search feature. It is built from SearchFeatureModule and an externally
 * supplied SearchFeatureDependencies, and it is kept as one static instance in the companion.
 */
package com.valritix.android.search.di

import dagger.Component
import javax.inject.Singleton

@Component(
    modules = [SearchFeatureModule::class],
    dependencies = [SearchFeatureDependencies::class]
)
@Singleton
interface SearchFeatureComponent : SearchFeatureApi {

    fun searchScreenComponent(): SearchScreenComponent

    interface SearchDependenciesComponent : SearchFeatureDependencies

    companion object {
        private var instance: SearchFeatureComponent? = null

        /**
         * Builds the component only on the first call. Later calls return the existing instance
         * and ignore the dependencies passed in.
         */
        fun init(
            searchFeatureDependencies: SearchFeatureDependencies
        ): SearchFeatureComponent {
            if (instance == null) {
                instance = DaggerSearchFeatureComponent
                    .builder()
                    .searchFeatureModule(SearchFeatureModule())
                    .searchFeatureDependencies(searchFeatureDependencies)
                    .build()
            }
            return instance!!
        }

        /**
         * Throws NullPointerException if init has not run first.
         */
        fun get(): SearchFeatureComponent {
            return instance!!
        }
    }
}
