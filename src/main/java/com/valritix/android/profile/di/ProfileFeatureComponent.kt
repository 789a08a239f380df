/*
 * Holds one process-wide Dagger component for the profile feature, built from the supplied
 * dependencies. init must run before get, since both unwrap the stored instance with !!.
 */
package com.valritix.android.profile.di

import dagger.Component

@Component(
    dependencies = [ProfileFeatureDependencies::class]
)
interface ProfileFeatureComponent: ProfileFeatureApi{
    companion object {
        private var INSTANCE: ProfileFeatureComponent? = null

        fun init(profileFeatureDependencies: ProfileFeatureDependencies): ProfileFeatureApi {
            INSTANCE = DaggerProfileFeatureComponent.builder().profileFeatureDependencies(profileFeatureDependencies).build()
            return INSTANCE!!
        }

        /**
         * Throws NullPointerException if init has not been called yet.
         */
        fun get(): ProfileFeatureComponent {
            return INSTANCE!!
        }
    }

    @Component(
        dependencies = [ProfileFeatureDependencies::class]
    )
    interface ProfileFeatureDependenciesComponent: ProfileFeatureDependencies

    fun profileScreenComponent(): ProfileScreenComponent
}
