/*
 * Builds the directory feature's Dagger component from a supplied dependencies object and keeps it
 * in a companion field. Each init call builds a new component and replaces the stored one.
 */
package com.valritix.android.directory.di

import dagger.Component

@Component(
    dependencies = [DirectoryFeatureDependencies::class]
)
interface DirectoryFeatureComponent : DirectoryFeatureApi {

    interface DirectoryFeatureDependenciesComponent : DirectoryFeatureDependencies

    companion object {

        private var instance: DirectoryFeatureComponent? = null

        fun init(directoryFeatureDependencies: DirectoryFeatureDependencies): DirectoryFeatureApi {
            instance = DaggerDirectoryFeatureComponent.builder()
                .directoryFeatureDependencies(directoryFeatureDependencies)
                .build()
            // The !! cannot throw here, because instance was just assigned the non-null result of
            // build().
            return instance!!
        }
    }
}
