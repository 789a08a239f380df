/*
 * Drives an email-change screen as a state machine on top of RegistrationsViewModel. On creation
 * it waits for the registrations to load, then seeds an EnteringEmail state with the registered
 * email. setEmail and submit feed inputs to handleInput, which turns each into a flow of states;
 * edits and submits before that first state are dropped. A submit shows ChangingEmail, asks
 * RegistrationsViewModel to add the email, then watches its states until the email appears or a
 * failure state arrives.
 */
package com.valritix.android.featuresettings.email

import com.valritix.android.featurecommon.register.email_password.EmailValidation
import com.valritix.android.featurecommon.register.email_password.validate
import com.valritix.android.featuresettings.connected_accounts.RegistrationsViewModel
import com.valritix.android.jmodel.login.model.Email
import com.valritix.android.jmodel.login.model.RegistrationType
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class EmailViewModel(
    private val registrationsViewModel: RegistrationsViewModel
) : Mvi<EmailViewModel.Input, EmailViewModel.State>(State.Initializing) {

    init {
        launch {
            // Suspends until the registrations reach any Loaded state, so the screen stays
            // Initializing until then.
            val currentRegistrations = registrationsViewModel.states.filterIsInstance<RegistrationsViewModel.State.Loaded>().first()
            // Null when no email registration exists, which becomes a null initialEmail.
            val email = currentRegistrations.currentRegistrations.getRegistrationStatus(RegistrationType.EMAIL)?.let { Email(it.value) }
            input(Input.ShowEmailChange(email))
        }
    }

    sealed class State {
        object Initializing : State()
        sealed class EmailChange : State() {
            abstract val initialEmail: Email?
            abstract val email: Email

            /**
             * Keeps the current phase and swaps only the email, so typing does not reset a
             * pending or succeeded state; a failed state returns to entering the email.
             */
            fun withEmail(email: Email) = when (this) {
                is EnteringEmail -> copy(email = email)
                is FailedToChangeEmail -> EnteringEmail(initialEmail, email)
                is ChangingEmail -> copy(email = email)
                is SucceededToChangeEmail -> copy(email = email)
            }

            data class EnteringEmail(
                override val initialEmail: Email?,
                override val email: Email
            ) : EmailChange()

            data class ChangingEmail(
                override val initialEmail: Email?,
                override val email: Email
            ) : EmailChange()

            data class SucceededToChangeEmail(
                override val initialEmail: Email?,
                override val email: Email
            ) : EmailChange()

            data class FailedToChangeEmail(
                override val initialEmail: Email?,
                override val email: Email,
                val error: Throwable
            ) : EmailChange()
        }

        /**
         * True for Initializing, ChangingEmail and SucceededToChangeEmail; false only while
         * entering or after a failure.
         */
        val isLoading
            get() = when (this) {
                Initializing -> true
                is EmailChange.EnteringEmail -> false
                is EmailChange.ChangingEmail -> true
                is EmailChange.FailedToChangeEmail -> false
                is EmailChange.SucceededToChangeEmail -> true
            }

        val displayEmail: String
            get() = when (this) {
                Initializing -> ""
                is EmailChange -> email.value
            }

        /**
         * Only EnteringEmail checks validity; a failed state always allows retrying, and in-flight
         * or succeeded states block saving.
         */
        val canSave
            get() = when (this) {
                Initializing -> false
                is EmailChange.EnteringEmail -> email.validate() == EmailValidation.VALID
                is EmailChange.ChangingEmail -> false
                is EmailChange.FailedToChangeEmail -> true
                is EmailChange.SucceededToChangeEmail -> false
            }
    }

    sealed class Input {
        data class ShowEmailChange(val currentEmail: Email?) : Input()
        data class SetEmail(val email: Email) : Input()
        object Submit : Input()
    }

    fun setEmail(email: Email) =
        input(Input.SetEmail(email))

    fun submit() =
        input(Input.Submit)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.ShowEmailChange -> flowOf(State.EmailChange.EnteringEmail(input.currentEmail, input.currentEmail ?: Email("")))
        is Input.SetEmail -> handleSetEmail(input.email)
        Input.Submit -> handleSubmit()
    }

    private fun handleSetEmail(newEmail: Email) =
        flow<State> {
            // Before the first EmailChange state exists, the flow ends without emitting, so the
            // edit is lost.
            val state = state as? State.EmailChange ?: return@flow
            // For example, typing while ChangingEmail stays ChangingEmail, but typing after
            // FailedToChangeEmail goes back to EnteringEmail.
            emit(state.withEmail(newEmail))
        }

    private fun handleSubmit() =
        flow<State> {
            // Same guard as handleSetEmail: a submit during Initializing emits nothing.
            val state = state as? State.EmailChange ?: return@flow
            // Captured once, so edits made while the request runs do not change what is awaited or
            // reported.
            val newEmail = state.email
            // Emitted before the request so isLoading turns true and canSave turns false for the
            // whole wait.
            emit(State.EmailChange.ChangingEmail(state.initialEmail, newEmail))
            // Wait until loaded login email matches the requested email
            runCatching {
                registrationsViewModel.addEmail(newEmail)
                // Passes only an Idle state whose email registration equals newEmail. A
                // FailedToConnectOrDisconnect state throws from inside the filter, and runCatching
                // catches it. Other states keep the wait going.
                registrationsViewModel.states.filter { registrationsState ->
                    when (registrationsState) {
                        is RegistrationsViewModel.State.Loaded.Idle ->
                            registrationsState.currentRegistrations.getRegistrationStatus(RegistrationType.EMAIL)?.let { Email(it.value) } == newEmail
                        is RegistrationsViewModel.State.Loaded.FailedToConnectOrDisconnect -> throw registrationsState.error
                        else -> false
                    }
                }.first()
            }.onSuccess {
                // initialEmail is carried over unchanged, even after a successful change.
                emit(State.EmailChange.SucceededToChangeEmail(state.initialEmail, newEmail))
            }.onFailure {
                // The thrown error is kept in the state, and canSave turns true so the user can
                // submit again.
                emit(State.EmailChange.FailedToChangeEmail(state.initialEmail, newEmail, it))
            }
        }
}
