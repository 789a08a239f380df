/*
 * Lets the user switch the light theme. Each enable or disable call writes the flag to
 * preferences, pushes it to the shared updates flow for other listeners, then emits a copy of the
 * state with the new value. Construction seeds the state from the stored flag.
 */
package com.hr.settings.accessibility

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class LightThemeSettingsViewModel(
    private val preferences: AccessibilityPreferences,
    private val updatesFlow: MutableSharedFlow<Boolean>
) : Mvi<LightThemeSettingsViewModel.Input, LightThemeSettingsViewModel.State>(State()) {

    sealed class Input {
        data class Init(val isLightThemeEnabled: Boolean) : Input()
        object EnableLightTheme : Input()
        object DisableLightTheme : Input()
    }

    data class State(
        val isLightThemeEnabled: Boolean = false
    )

    init {
        input(Input.Init(preferences.isLightThemeEnabled))
    }

    fun enableLightTheme() = input(Input.EnableLightTheme)

    fun disableLightTheme() = input(Input.DisableLightTheme)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> flowOf(State(input.isLightThemeEnabled))
        Input.EnableLightTheme -> doSetLightTheme(true)
        Input.DisableLightTheme -> doSetLightTheme(false)
    }

    /**
     * The flow builder is cold, so the preference write and broadcast happen when the returned
     * flow is collected, not when the input is queued.
     */
    private fun doSetLightTheme(enabled: Boolean): Flow<State> = flow {
        preferences.isLightThemeEnabled = enabled
        // tryEmit does not suspend; whether the value is kept when nobody is collecting depends on
        // the buffer the caller gave this flow.
        updatesFlow.tryEmit(enabled)
        val newState = state.copy(isLightThemeEnabled = enabled)
        emit(newState)
    }

}
