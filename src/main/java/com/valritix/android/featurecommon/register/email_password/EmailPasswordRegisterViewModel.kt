/*
 * Holds the email/password registration form as an immutable State and turns user actions into new
 * states. Each public action wraps its argument in an Input and passes it to input(). handleInput
 * maps that Input to a Flow that emits one State copied from the current state. Email and password
 * are validated with the Validation extensions, and canRegister combines both results with
 * canEdit. shouldRegister stays true after register() until setRegistrationHandled() clears it.
 */
package com.valritix.android.featurecommon.register.email_password

import com.valritix.android.featurecommon.register.email_password.EmailValidation.VALID
import com.valritix.android.featurecommon.register.email_password.PasswordValidation.Valid
import com.valritix.android.jmodel.login.model.Email
import com.valritix.android.jmodel.login.model.EmailPasswordRegisterData
import com.valritix.android.jmodel.login.model.Password
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class EmailPasswordRegisterViewModel : Mvi<EmailPasswordRegisterViewModel.Input, EmailPasswordRegisterViewModel.State>(State()) {

    /**
     * Starts with an empty email, an empty password and null validations, so nothing is flagged
     * before input and canRegister is false.
     */
    data class State(
        val registration: EmailPasswordRegisterData = EmailPasswordRegisterData(Email(""), Password("")),
        val emailValidation: EmailValidation? = null,
        val passwordValidation: PasswordValidation? = null,
        val canEdit: Boolean = true,
        val shouldRegister: Boolean = false
    ) {
        /**
         * copy builds a new instance, so this is recomputed for every new state; a VALID email
         * with an InvalidLength password gives false.
         */
        val canRegister = canEdit && emailValidation == VALID && passwordValidation is Valid

        /**
         * Replaces the value and its validation in one copy so the two always match.
         */
        fun withEmail(email: Email, validation: EmailValidation?) =
            copy(registration = registration.copy(email = email), emailValidation = validation)

        fun withPassword(password: Password, validation: PasswordValidation?) =
            copy(registration = registration.copy(password = password), passwordValidation = validation)
    }

    sealed class Input {
        data class SetEmail(val email: Email) : Input()
        data class SetPassword(val password: Password) : Input()
        data class SetCanEdit(val canEdit: Boolean) : Input()
        object SetShouldRegister : Input()
        object SetRegistrationHandled : Input()
    }

    // Actions
    fun setCanEdit(canEdit: Boolean) = input(Input.SetCanEdit(canEdit))
    fun setEmail(email: Email) = input(Input.SetEmail(email))
    fun setPassword(password: Password) = input(Input.SetPassword(password))
    fun register() = input(Input.SetShouldRegister)
    fun setRegistrationHandled() = input(Input.SetRegistrationHandled)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.SetEmail -> handleSetEmail(input.email)
        is Input.SetPassword -> handleSetPassword(input.password)
        is Input.SetCanEdit -> flowOf(state.copy(canEdit = input.canEdit))
        // Sets the flag without checking canRegister.
        Input.SetShouldRegister -> flowOf(state.copy(shouldRegister = true))
        Input.SetRegistrationHandled -> flowOf(state.copy(shouldRegister = false))
    }

    /**
     * The flow is cold, so validation runs and state is read only when the flow is collected.
     */
    private fun handleSetEmail(email: Email): Flow<State> = flow {
        emit(
            state.withEmail(
                email = email,
                validation = email.validate()
            )
        )
    }

    private fun handleSetPassword(password: Password): Flow<State> = flow {
        emit(
            state.withPassword(
                password = password,
                validation = password.validate()
            )
        )
    }
}
