/*
 * Dagger subcomponent for settings screens: it injects both settings fragments, with
 * SettingsScreenModule supplying the presenter from the parent's bridge bindings.
 */
package com.valritix.android.featuresettings.di

import com.valritix.android.featuresettings.main.SettingsFragment
import com.valritix.android.featuresettings.notifications.PushNotificationsSettingsFragment
import dagger.Subcomponent

@Subcomponent(modules = [SettingsScreenModule::class])
interface SettingsFeatureScreenComponent {

    fun inject(fragment: SettingsFragment)
    fun inject(fragment: PushNotificationsSettingsFragment)
}
