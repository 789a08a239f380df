/*
 * Mirrors the stored light-theme flag into view state. Construction seeds the state from
 * preferences, and refresh reads them again so that values written elsewhere show up.
 */
package com.hr.settings.accessibility

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AccessibilitySettingsViewModel(
    private val preferences: AccessibilityPreferences
) : Mvi<AccessibilitySettingsViewModel.Input, AccessibilitySettingsViewModel.State>(State()) {

    sealed class Input {
        data class Init(val isLightThemeEnabled: Boolean) : Input()
        object Refresh : Input()
    }

    data class State(
        val isLightThemeEnabled: Boolean = false
    )

    init {
        input(Input.Init(preferences.isLightThemeEnabled))
    }

    fun refresh() = input(Input.Refresh)

    /**
     * Init carries the value read at construction, while Refresh reads preferences again when it
     * is handled.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> flowOf(State(input.isLightThemeEnabled))
        is Input.Refresh -> flowOf(State(preferences.isLightThemeEnabled))
    }
}
