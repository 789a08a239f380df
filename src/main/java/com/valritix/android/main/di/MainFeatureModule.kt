/*
 * Provides NavigationSignal unscoped, so each injection site gets a new instance.
 */
package com.valritix.android.main.di

import com.valritix.android.main.navigation.NavigationSignal
import dagger.Module
import dagger.Provides

@Module
class MainFeatureModule {
    @Provides
    fun provideNavigationSignal() = NavigationSignal()
}
