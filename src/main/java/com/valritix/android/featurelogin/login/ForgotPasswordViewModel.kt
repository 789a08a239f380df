/*
 * Drives a forgot-password screen. Username edits switch the state between Empty and
 * EnteringUsername. A send request reads the username from the current state, checks it with the
 * onboarding bridge, then asks for a reset. handleInput turns each input into a flow of states, so
 * a send passes through ResettingPassword before its outcome.
 */
package com.valritix.android.featurelogin.login

import com.valritix.android.bridge.OnboardingBridge
import com.hr.analytics.Analytics
import com.hr.analytics.RegistrationTracking
import com.hr.models.Username
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ForgotPasswordViewModel(
    private val onboardingBridge: OnboardingBridge,
    private val analytics: Analytics,
) :
    Mvi<ForgotPasswordViewModel.Input, ForgotPasswordViewModel.State>(State.Empty) {

    fun sendEmail() = input(Input.SendEmail)
    fun setUsername(username: Username) = input(Input.SetUsername(username))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.SetUsername -> handleSetUsername(input.username)
        Input.SendEmail -> handleSendEmail()
    }

    private fun handleSetUsername(username: Username): Flow<State> = flow {
        if (username.isEmpty) {
            emit(State.Empty)
        } else {
            emit(State.EnteringUsername(username))
        }
    }

    private fun handleSendEmail(): Flow<State> = flow {
        // Returns without emitting when the current state holds no username, for example while
        // ResettingPassword or after EmailSent, so a repeated send is ignored.
        val username = state.usernameForReset ?: return@flow
        emit(State.ResettingPassword(username))
        // Any result other than TAKEN means there is no account to reset, so no reset is attempted
        // and no analytics event is sent.
        if (onboardingBridge.checkUsername(username.value) != OnboardingBridge.CheckUsernameResult.TAKEN) {
            emit(State.AccountNotFound(username))
        } else {
            // runCatching turns an exception from resetPassword into a Failed state that keeps the
            // username, and canSendEmail is true for Failed, so a retry can follow.
            runCatching { onboardingBridge.resetPassword(username.value) }.let { result ->
                result.onSuccess {
                    emit(State.EmailSent)
                }
                result.exceptionOrNull()?.also {
                    emit(State.Failed(username, it))
                }
            }
            // Sent after the reset request whether it succeeded or failed.
            analytics.send(RegistrationTracking.SubmittedForgotPassword())
        }
    }

    sealed class Input {
        data class SetUsername(val username: Username) : Input()
        object SendEmail : Input()
    }

    sealed class State {
        object Empty : State()
        data class EnteringUsername(val username: Username) : State()
        /**
         * The username is private, so only usernameForReset exposes it, and that getter returns
         * null for this state.
         */
        data class ResettingPassword(private val username: Username) : State()
        data class AccountNotFound(val username: Username) : State()
        data class Failed(val username: Username, val error: Throwable) : State()
        object EmailSent : State()

        /**
         * AccountNotFound is excluded here even though usernameForReset still returns its
         * username.
         */
        val canSendEmail get() = this is EnteringUsername || this is Failed
        val usernameForReset
            get() = when (this) {
                is EnteringUsername -> username
                is AccountNotFound -> username
                is Failed -> username
                Empty, is ResettingPassword, EmailSent -> null
            }
    }
}
