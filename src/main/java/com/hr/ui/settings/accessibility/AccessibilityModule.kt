/*
 * Wires the accessibility settings screens to their dependencies through shank providers. It
 * supplies one shared replaying Boolean flow, a preferences object that the common component hands
 * out on every request, and two scoped view models built from them. The light theme view model
 * receives both the preferences and the shared flow, so every holder of that single flow sees the
 * same stream.
 */
package com.hr.ui.settings.accessibility

import com.valritix.android.di.CommonComponent
import com.hr.settings.accessibility.AccessibilityPreferences
import com.hr.settings.accessibility.AccessibilitySettingsViewModel
import com.hr.settings.accessibility.LightThemeSettingsViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.new
import life.shank.scoped
import life.shank.single

object AccessibilityModule {
    /**
     * A single provider yields one flow instance, and replay = 1 keeps the latest value for
     * collectors that subscribe late.
     */
    val lightThemeEnabledUpdates: SingleProvider0<MutableSharedFlow<Boolean>> = single {
        MutableSharedFlow<Boolean>(replay = 1)
    }

    /**
     * A new provider runs its block on each call, and the common component's shared preferences
     * manager serves as the AccessibilityPreferences.
     */
    val accessibilityPreferences: NewProvider0<AccessibilityPreferences> = new<AccessibilityPreferences> {
        CommonComponent.get().sharedPreferencesManager()
    }

    /**
     * A scoped provider gives one view model per owning scope, such as an AutoScoped fragment.
     */
    val accessibilitySettingsViewModel: ScopedProvider0<AccessibilitySettingsViewModel> = scoped {
        AccessibilitySettingsViewModel(
            preferences = accessibilityPreferences()
        )
    }

    val lightThemeSettingsViewModel: ScopedProvider0<LightThemeSettingsViewModel> = scoped {
        LightThemeSettingsViewModel(
            preferences = accessibilityPreferences(),
            updatesFlow = lightThemeEnabledUpdates()
        )
    }
}
