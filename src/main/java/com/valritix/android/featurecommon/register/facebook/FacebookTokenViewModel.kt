/*
 * Tracks one Facebook token request through the states Idle, RequestingToken, WaitingForToken, and
 * then one of the Completed outcomes. Each public method wraps an Input and passes it to input.
 * handleInput maps every input to exactly one state without looking at the current state, so the
 * callers decide the order of steps. reset returns the machine to Idle.
 */
package com.valritix.android.featurecommon.register.facebook

import com.valritix.android.jmodel.login.model.FacebookToken
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FacebookTokenViewModel : Mvi<FacebookTokenViewModel.Input, FacebookTokenViewModel.State>(
    State.Idle
) {
    /**
     * Completed groups the three finishing outcomes, so observers can match any finished request
     * with a single type check.
     */
    sealed class State {
        object Idle : State()
        object RequestingToken : State()
        object WaitingForToken : State()

        sealed class Completed : State() {
            data class HasToken(val facebookToken: FacebookToken) : Completed()
            data class Failed(val error: Throwable) : Completed()
            object Cancelled : Completed()
        }
    }

    sealed class Input {
        object Request : Input()
        object Requested : Input()
        data class Succeed(val facebookToken: FacebookToken) : Input()
        data class Fail(val error: Throwable) : Input()
        object Cancel : Input()
        object GoIdle : Input()
    }

    /**
     * Each input yields a one-element flow; the current state is never consulted, so, for example,
     * Succeed arriving while Idle still produces HasToken.
     */
    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Request -> flowOf(State.RequestingToken)
            Input.Requested -> flowOf(State.WaitingForToken)
            is Input.Succeed -> flowOf(State.Completed.HasToken(input.facebookToken))
            is Input.Fail -> flowOf(State.Completed.Failed(input.error))
            Input.Cancel -> flowOf(State.Completed.Cancelled)
            Input.GoIdle -> flowOf(State.Idle)
        }
    }

    fun request() = input(Input.Request)

    /**
     * Called by the view right after it starts the login.
     */
    fun requested() = input(Input.Requested)

    fun succeed(facebookToken: FacebookToken) = input(Input.Succeed(facebookToken))

    fun cancel() = input(Input.Cancel)

    fun fail(error: Throwable) = input(Input.Fail(error))

    /**
     * Returns to Idle, the same initial state passed to Mvi.
     */
    fun reset() = input(Input.GoIdle)
}
