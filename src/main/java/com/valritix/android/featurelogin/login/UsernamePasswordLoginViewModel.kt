/*
 * Keeps username and password form state for an MVI view model. Each public setter wraps its
 * argument in an Input, and handleInput answers every Input with one new State copied from the
 * current one. shouldLogin is a one-shot flag: setShouldLogin raises it and setLoginHandled clears
 * it, so the login runs once per request.
 */
package com.valritix.android.featurelogin.login

import com.valritix.android.jmodel.login.model.Password
import com.valritix.android.jmodel.login.model.UsernamePasswordLoginData
import com.hr.models.Username
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.flowOf

class UsernamePasswordLoginViewModel : Mvi<UsernamePasswordLoginViewModel.Input, UsernamePasswordLoginViewModel.State>(
    State()
) {

    sealed class Input {
        data class SetUsername(val username: Username) : Input()
        data class SetPassword(val password: Password) : Input()
        object SetShouldLogin : Input()
        object SetLoginHandled : Input()
    }

    fun setUsername(username: Username) = input(Input.SetUsername(username))
    fun setPassword(password: Password) = input(Input.SetPassword(password))
    fun setShouldLogin() = input(Input.SetShouldLogin)
    fun setLoginHandled() = input(Input.SetLoginHandled)

    override fun handleInput(input: Input) = when (input) {
        is Input.SetUsername -> flowOf(state.withUsername(input.username))
        is Input.SetPassword -> flowOf(state.withPassword(input.password))
        Input.SetShouldLogin -> flowOf(state.copy(shouldLogin = true))
        Input.SetLoginHandled -> flowOf(state.copy(shouldLogin = false))
    }

    data class State(
        val loginData: UsernamePasswordLoginData = UsernamePasswordLoginData(Username(""), Password("")),
        val shouldLogin: Boolean = false
    ) {
        /**
         * Computed once when each State is built; because every change makes a new copy, it stays
         * in step. With the default empty username and password it is false, and it stays false
         * until both are non-empty.
         */
        val canLogin = loginData.username.isNotEmpty && loginData.password.isNotEmpty()

        /**
         * The nested copy replaces only the username and keeps the password already entered;
         * withPassword mirrors this.
         */
        fun withUsername(username: Username) = copy(loginData = loginData.copy(username = username))
        fun withPassword(password: Password) = copy(loginData = loginData.copy(password = password))
    }
}
