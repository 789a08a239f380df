/*
 * Empty Dagger module that init passes to the closet component builder.
 */
package com.valritix.android.closet.di

import dagger.Module

@Module
class ClosetFeatureModule {
}
