/*
 * Holds the settings screen state: whether sign-out is allowed, whether a PIN warning shows, and a
 * one-shot email check result. Each Loaded state from the registrations view model becomes an
 * Initialize input, and the public check methods push further inputs. handleInput maps each input
 * to a flow of new State values; Initialize builds a fresh State, which resets isEmailEnabled to
 * null, while the other inputs copy the current state.
 */
package com.valritix.android.featuresettings.main

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.featuresettings.connected_accounts.RegistrationsViewModel
import com.hr.settings.safetylock.SafetyLockService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.await

class SettingsViewModel(
    private val registrationsViewModel: RegistrationsViewModel,
    private val safetyLockService: SafetyLockService,
    private val localUserBridge: LocalUserBridge
) : Mvi<SettingsViewModel.Input, SettingsViewModel.State>(State()) {

    init {
        // Every Loaded emission, including later ones, replaces the whole state through
        // Initialize.
        launch {
            registrationsViewModel.states
                .filterIsInstance<RegistrationsViewModel.State.Loaded>()
                .collect {
                    // Sign-out is allowed when the user has a password or at least one linked
                    // account; the PIN warning flag is read fresh on each emission.
                    input(
                        Input.Initialize(
                            it.currentRegistrations.hasPassword
                                    || it.currentRegistrations.getHasAtLeastOneLinkedAccount(),
                            safetyLockService.shouldShowWarningMessage()
                        )
                    )
                }
        }
    }

    fun checkIfEmailIsSet(): Boolean {
        return input(Input.CheckIfEmailIsEnabled)
    }

    fun checkForPinWarningChange(): Boolean {
        return input(Input.CheckPinWarning(safetyLockService.shouldShowWarningMessage()))
    }

    sealed class Input {
        data class Initialize(val canSignOut: Boolean, val showPinWarning: Boolean) : Input()
        data class CheckPinWarning(val showPinWarning: Boolean) : Input()
        object CheckIfEmailIsEnabled: Input()
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Initialize -> flowOf(
                State(
                    canSignOut = input.canSignOut,
                    showPinWarning = input.showPinWarning
                )
            )
            is Input.CheckPinWarning -> flowOf(
                state.copy(
                    showPinWarning = input.showPinWarning,
                    isEmailEnabled = null
                )
            )
            Input.CheckIfEmailIsEnabled -> handleEmailSetCheck()
        }
    }

    // Emits the email check result once, then clears it again.
    private fun handleEmailSetCheck(): Flow<State> = flow {
        // Suspends until the Rx source from getEmail delivers its value; an error from it
        // propagates out of this flow.
        val email = localUserBridge.getEmail().await()
        emit(state.copy(isEmailEnabled = email != ""))
        emit(state.copy(isEmailEnabled = null))
    }

    data class State(
        val canSignOut: Boolean = false,
        val showPinWarning: Boolean = false,
        val isEmailEnabled : Boolean? = null
    )
}
