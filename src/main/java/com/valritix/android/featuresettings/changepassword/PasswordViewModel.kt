/*
 * Runs a password change screen as a state machine on top of the registrations view model. At
 * start it waits for the first loaded registrations state and picks the first step. If the account
 * has a password, the user enters the current one first; otherwise the user goes straight to a new
 * one. Typed text goes into the current entry state. Submit either moves on to the new-password
 * step or calls the registrations view model and waits for its outcome. On failure it shows
 * Failed, then goes back to the first step for that account.
 */
package com.valritix.android.featuresettings.changepassword

import com.valritix.android.featurecommon.register.email_password.PasswordValidation
import com.valritix.android.featurecommon.register.email_password.validate
import com.valritix.android.featuresettings.connected_accounts.RegistrationsViewModel
import com.valritix.android.jmodel.login.model.Password
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class PasswordViewModel(
    private val registrationsViewModel: RegistrationsViewModel
) : Mvi<PasswordViewModel.Input, PasswordViewModel.State>(State.Initializing) {

    init {
        // Only the first Loaded state is read, so later changes to the registrations do not change
        // the step chosen here.
        launch {
            val registrationsState = registrationsViewModel
                .states
                .filterIsInstance<RegistrationsViewModel.State.Loaded>()
                .first()

            if (registrationsState.currentRegistrations.hasPassword) {
                input(Input.ShowEnterCurrentPassword)
            } else {
                input(Input.ShowEnterNewPassword())
            }
        }
    }

    fun setPassword(password: Password) = input(Input.SetPassword(password))

    fun submit() = input(Input.Submit)

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            Input.ShowEnterCurrentPassword -> flowOf(State.EnteringCurrentPassword())
            is Input.ShowEnterNewPassword -> flowOf(State.EnteringNewPassword(input.currentPassword))
            is Input.SetPassword -> handleSetPassword(input.password)
            Input.Submit -> handleSubmit()
        }

    private fun handleSetPassword(password: Password) =
        flow<State> {
            // A SetPassword that arrives outside the two entry states emits nothing, so the text
            // is dropped.
            when (val s = state) {
                is State.EnteringNewPassword -> emit(s.copy(password = password))
                is State.EnteringCurrentPassword -> emit(s.copy(password = password))
                else -> Unit
            }
        }

    private fun handleSubmit() =
        flow<State> {
            when (val s = state) {
                is State.EnteringCurrentPassword -> {
                    // Emits no state itself and does not check the current password here. It posts
                    // an input carrying the typed text, which becomes currentPassword in the next
                    // EnteringNewPassword.
                    input(Input.ShowEnterNewPassword(s.password))
                }
                is State.EnteringNewPassword -> {
                    // This is null when the init step chose ShowEnterNewPassword() because the
                    // account had no password.
                    val originalPassword = s.currentPassword
                    val password = s.password
                    emit(State.ChangingPassword(password))

                    val result = runCatching {
                        // Kept before the call so the filter below can skip this same instance.
                        // Otherwise an Idle state that already reported a password would end the
                        // wait at once.
                        val registrationsState = registrationsViewModel.state

                        registrationsViewModel
                            .setPassword(originalPassword, password)

                        // Wait for a new idle state that reports a password; a failed state aborts with its error
                        registrationsViewModel.states
                            .filter {
                                // Checked by identity. A distinct Idle with hasPassword true ends
                                // the wait with success. A FailedToConnectOrDisconnect throws its
                                // error, which runCatching turns into a failed result. Any other
                                // state keeps waiting.
                                it !== registrationsState && when (it) {
                                    is RegistrationsViewModel.State.Loaded.Idle ->
                                        it.currentRegistrations.hasPassword
                                    is RegistrationsViewModel.State.Loaded.FailedToConnectOrDisconnect ->
                                        throw it.error
                                    else -> false
                                }
                            }
                            .first()
                    }

                    result
                        .onSuccess {
                            emit(State.Succeeded(originalPassword, password))
                        }

                    val error = result.exceptionOrNull()

                    if (error != null) {
                        // Failed blanks displayPassword and disables saving until the reset input
                        // below sets a new entry state.
                        emit(State.Failed(password, error))

                        // Restarts at the step that matches the account: a null original goes
                        // straight to new-password entry, otherwise the current password is asked
                        // for again.
                        if (originalPassword == null) {
                            input(Input.ShowEnterNewPassword())
                        } else {
                            input(Input.ShowEnterCurrentPassword)
                        }
                    }
                }
                else -> Unit
            }
        }

    sealed class Input {
        object ShowEnterCurrentPassword : Input()
        data class ShowEnterNewPassword(val currentPassword: Password? = null) : Input()
        data class SetPassword(val password: Password) : Input()
        object Submit : Input()
    }

    sealed class State {
        /**
         * True while there is nothing for the user to edit: during startup, while the change is in
         * flight, and after it succeeds.
         */
        val isLoading: Boolean
            get() = when (this) {
                Initializing,
                is ChangingPassword,
                is Succeeded -> true
                is EnteringCurrentPassword,
                is EnteringNewPassword,
                is Failed -> false
            }

        val canSave: Boolean
            get() = when (this) {
                Initializing,
                is ChangingPassword,
                is Failed,
                is Succeeded -> false
                is EnteringCurrentPassword -> password.validate() == PasswordValidation.Valid
                is EnteringNewPassword -> password.validate() == PasswordValidation.Valid
            }

        val displayPassword: String
            get() = when (this) {
                Initializing,
                is Failed -> ""
                is ChangingPassword -> password.value
                is Succeeded -> password.value
                is EnteringCurrentPassword -> password.value
                is EnteringNewPassword -> password.value
            }

        object Initializing : State()
        data class EnteringCurrentPassword(val password: Password = Password("")) : State()
        data class EnteringNewPassword(val currentPassword: Password? = null, val password: Password = Password("")) : State()
        data class ChangingPassword(val password: Password) : State()
        data class Failed(val password: Password, val error: Throwable) : State()
        data class Succeeded(val currentPassword: Password?, val password: Password) : State()
    }
}
