/*
 * Picks the first screen at startup. The state starts at Initializing, and a coroutine launched in
 * init sends at most one input, which handleInput turns into ShowingLogin or ShowingMain. A
 * logged-out user goes straight to login. If the stored server has changed, the user is logged out
 * first and then sent to login. Otherwise a socket connect is attempted, and its outcome picks the
 * screen.
 */
package com.valritix.android.launch

import com.valritix.android.extensions.getDefaultServer
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.valritix.android.usecase.InitialConnectSocketUseCase
import com.valritix.android.usecase.LogoutUserUseCase
import com.hr.models.Server
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.await

class LaunchViewModel(private val sharedPreferencesManager: SharedPreferencesManager,
                      private val initialConnectSocketUseCase: InitialConnectSocketUseCase,
                      private val logoutUserUseCase: LogoutUserUseCase) : Mvi<LaunchViewModel.Input, LaunchViewModel.State>(State.Initializing) {

    init {
        launch {
            when {
                !sharedPreferencesManager.isUserLoggedIn() -> {
                    input(Input.ShowLogin)
                }
                hasEnvironmentChanged() -> {
                    withContext(Dispatchers.Default) {
                        // Logout errors are swallowed, so login is shown whether or not logout
                        // succeeded.
                        runCatching { logoutUserUseCase.execute(true).await() }
                        input(Input.ShowLogin)
                    }
                }
                else -> {
                    withContext(Dispatchers.IO) {
                        val result = runCatching { initialConnectSocketUseCase.execute().await() }
                        if (result.isSuccess) input(Input.ShowMain)
                        // A cancelled connect sends no input and leaves the state at Initializing;
                        // any other failure falls back to login.
                        result.exceptionOrNull()?.let { if (it !is CancellationException) input(Input.ShowLogin) }
                    }
                }
            }
        }
    }

    /**
     * Each input yields a one-element flow, so it sets the state once with no intermediate values.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.ShowLogin -> flowOf(State.ShowingLogin)
        Input.ShowMain -> flowOf(State.ShowingMain)
    }

    /**
     * True only when Server.MULTIPLE.server is not "prod" and the stored server differs from
     * getDefaultServer(); with "prod" the stored server is never compared.
     */
    private fun hasEnvironmentChanged(): Boolean {
        if ("prod" != Server.MULTIPLE.server) {
            if (sharedPreferencesManager.server != getDefaultServer()) {
                return true
            }
        }
        return false
    }

    sealed class Input {
        object ShowLogin : Input()
        object ShowMain : Input()
    }

    sealed class State {
        object Initializing : State()
        object ShowingLogin : State()
        object ShowingMain : State()
    }
}
