/*
 * Holds the state machine for getting a Snapchat token during registration. Inputs move it from
 * Idle to RequestingToken and then to WaitingForToken while the view runs the Snap grant. Succeed
 * asks SnapchatTokenService for the token and ends in HasToken or Failed. Fail, Cancel and GoIdle
 * go straight to their matching states. handleInput maps each input to a flow of new states and
 * never looks at the current state.
 */
package com.valritix.android.featurecommon.register.snapchat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SnapchatTokenViewModel(
    private val snapchatTokenService: SnapchatTokenService,
) :
    Mvi<SnapchatTokenViewModel.Input, SnapchatTokenViewModel.State>(initialState = State.Idle) {

    fun request() = input(Input.Request)
    fun requested() = input(Input.Requested)
    fun succeed() = input(Input.Succeed)
    fun fail(error: Throwable) = input(Input.Fail(error))
    /**
     * Returns to Idle from any state, including a Completed one.
     */
    fun reset() = input(Input.GoIdle)

    sealed class Input {
        object Request : Input()
        object Requested : Input()
        object Succeed : Input()
        data class Fail(val error: Throwable) : Input()
        object Cancel : Input()
        object GoIdle : Input()
    }

    sealed class State {
        object Idle : State()
        object RequestingToken : State()
        object WaitingForToken : State()
        /**
         * Groups the three end outcomes, so a collector can match them all with a single is-check.
         */
        sealed class Completed : State() {
            data class Failed(val error: Throwable) : Completed()
            data class HasToken(val snapchatToken: SnapchatToken) : Completed()
            object Cancelled : Completed()
        }
    }

    /**
     * Every input except Succeed yields exactly one state. Because the current state is ignored, a
     * Fail that arrives while Idle still produces Failed.
     */
    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Request -> {
                flowOf(State.RequestingToken)
            }
            Input.Requested -> {
                flowOf(State.WaitingForToken)
            }
            is Input.Succeed -> {
                handleSucceed()
            }
            is Input.Fail -> {
                flowOf(State.Completed.Failed(input.error))
            }
            Input.Cancel -> {
                flowOf(State.Completed.Cancelled)
            }
            Input.GoIdle -> {
                flowOf(State.Idle)
            }
        }
    }

    /**
     * The service call runs inside the flow builder, so it happens only when the returned flow is
     * collected.
     */
    private fun handleSucceed(): Flow<State> = flow {
        // runCatching also catches cancellation. The onFailure branch filters it out, so a
        // cancelled call emits nothing and is not reported, and the prior state stays in place.
        runCatching { snapchatTokenService.getSnapchatToken() }
            .onSuccess { snapchatToken ->
                emit(State.Completed.HasToken(snapchatToken))
            }
            .onFailure { error ->
                if (error !is CancellationException) {
                    // Any other error is recorded in Crashlytics and printed before it is emitted
                    // as a Failed state.
                    FirebaseCrashlytics.getInstance().recordException(error)
                    error.printStackTrace()
                    emit(State.Completed.Failed(error))
                }
            }
    }
}
