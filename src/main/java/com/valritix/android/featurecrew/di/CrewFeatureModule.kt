/*
 * Empty Dagger module; init hands a new instance to the builder.
 */
package com.valritix.android.featurecrew.di

import dagger.Module

@Module
class CrewFeatureModule {
}
