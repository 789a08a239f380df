/*
 * Empty Dagger module, passed explicitly when building the feature component.
 */
package com.valritix.android.featuresettings.di

import dagger.Module

@Module
class SettingsFeatureModule
