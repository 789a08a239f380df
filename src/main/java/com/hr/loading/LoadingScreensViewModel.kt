package com.hr.loading

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Holds the visibility of the app-level and room-level loading overlays,
 * plus a one-shot flag asking the UI to close the drawer.
 */
class LoadingScreensViewModel : Mvi<LoadingScreensViewModel.Input, LoadingScreensViewModel.State>(State()) {

    /**
     * The two overlay flags are independent: each input changes only its own flag, so both
     * overlays can be visible at once. shouldCloseDrawer is set only while a room-loading hide is
     * handled.
     */
    data class State(
        val showRoomLoading: Boolean = false,
        val showAppLoading: Boolean = false,
        val shouldCloseDrawer: Boolean = false,
    )

    sealed class Input {
        object ShowAppLoading : Input()
        object HideAppLoading : Input()
        object ShowRoomLoading : Input()
        /**
         * A data class rather than an object because it carries whether the drawer should close.
         */
        data class HideRoomLoading(val closeDrawer: Boolean) : Input()
    }

    /**
     * Each branch copies the current state and changes one flag, leaving the others untouched.
     */
    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.ShowAppLoading -> {
                flowOf(state.copy(showAppLoading = true))
            }
            Input.HideAppLoading -> {
                flowOf(state.copy(showAppLoading = false))
            }
            Input.ShowRoomLoading -> {
                flowOf(state.copy(showRoomLoading = true))
            }
            is Input.HideRoomLoading -> {
                handleHideRoomLoading(input.closeDrawer)
            }
        }
    }

    /**
     * Emits two states in order so that observers can act on a true drawer flag before it is
     * cleared.
     */
    private fun handleHideRoomLoading(closeDrawer: Boolean): Flow<State> {
        return flow {
            // Step 1: hide room loading and signal the drawer close request
            emit(state.copy(showRoomLoading = false, shouldCloseDrawer = closeDrawer))
            // Step 2: reset the drawer flag so it is consumed only once
            emit(state.copy(shouldCloseDrawer = false))
        }
    }

    // region Convenience functions

    /** Show app-level loading */
    fun showAppLoading(): Boolean {
        // Passes on whatever input reports for this input.
        return input(Input.ShowAppLoading)
    }

    /** Hide app-level loading */
    fun hideAppLoading(): Boolean {
        return input(Input.HideAppLoading)
    }

    /** Show room-level loading */
    fun showRoomLoading(): Boolean {
        return input(Input.ShowRoomLoading)
    }

    /** Hide room-level loading and optionally close drawer */
    fun hideRoomLoading(closeDrawer: Boolean): Boolean {
        return input(Input.HideRoomLoading(closeDrawer))
    }

    // endregion
}
