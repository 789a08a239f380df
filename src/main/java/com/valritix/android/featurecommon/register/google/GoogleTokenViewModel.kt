/*
 * Runs a single Google token request as a state machine that starts at Idle. Each public method
 * queues an Input, and handleInput maps it to exactly one next State. The normal cycle is
 * RequestingToken, then WaitingForToken, then one Completed result, and reset returns to Idle.
 * handleInput never reads the current state, so inputs sent out of order still emit their state.
 */
package com.valritix.android.featurecommon.register.google

import com.valritix.android.jmodel.login.model.GoogleToken
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GoogleTokenViewModel : Mvi<GoogleTokenViewModel.Input, GoogleTokenViewModel.State>(GoogleTokenViewModel.State.Idle) {

    fun request() = input(Input.Request)
    fun requested() = input(Input.Requested)
    fun succeed(googleToken: GoogleToken) = input(Input.Succeed(googleToken))
    fun cancel() = input(Input.Cancel)
    fun reset() = input(Input.GoIdle)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Request -> flowOf(State.RequestingToken)
        // Moves out of RequestingToken right after the launch, so the launching state does not
        // stay current.
        Input.Requested -> flowOf(State.WaitingForToken)
        is Input.Succeed -> flowOf(State.Completed.HasToken(input.googleToken))
        is Input.Fail -> flowOf(State.Completed.Failed(input.error))
        Input.Cancel -> flowOf(State.Completed.Cancelled)
        Input.GoIdle -> flowOf(State.Idle)
    }

    sealed class State {
        object Idle : State()
        object RequestingToken: State()
        object WaitingForToken: State()
        /**
         * Groups the three end results so one is-Completed check matches any finish.
         */
        sealed class Completed : State() {
            data class HasToken(val googleToken: GoogleToken) : Completed()
            object Cancelled : Completed()
            data class Failed(val error: Throwable) : Completed()
        }
    }

    sealed class Input {
        object Request : Input()
        object Requested : Input()
        data class Succeed(val googleToken: GoogleToken) : Input()
        /**
         * Fail has no public sender here, unlike the other inputs.
         */
        data class Fail(val error: Throwable) : Input()
        object Cancel : Input()
        object GoIdle : Input()
    }
}
