package com.hr

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The app's lifecycle state as a model: [states] follows what [setAppState] is given. */
abstract class AppStateViewModel : Mvi<AppStateViewModel.AppState, AppStateViewModel.AppState>(AppState.None) {

    enum class AppState {
        None, Created, Started, Resumed, Paused, Stopped, Destroyed;

        /** Between start and stop: the app shows on screen. */
        val isInForeground: Boolean get() = this == Started || this == Resumed || this == Paused
    }

    protected fun setAppState(appState: AppState) = input(appState)

    override fun handleInput(input: AppState): Flow<AppState> = flowOf(input)
}
