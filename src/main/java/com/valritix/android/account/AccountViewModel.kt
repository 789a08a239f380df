/*
 * Turns account screen inputs into a stream of states for an MVI base class that starts at Idle.
 * The public methods forward inputs, and handleInput maps each input to its own flow. The
 * guidelines request emits an open state carrying a platform config, then Idle. A successful
 * warning acknowledgement emits a dismissal.
 */
package com.valritix.android.account

import com.valritix.android.bridge.LocalUserBridge
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class AccountViewModel(
    private val localUserBridge: LocalUserBridge
) : Mvi<AccountViewModel.Input, AccountViewModel.State>(State.Idle) {

    sealed class Input {
        object Initialize : Input()
        object RequestCommunityGuidelines : Input()
        object AcknowledgeWarning : Input()
    }

    sealed class State {
        data class OpenCommunityGuidelines(val config: Map<String, Any?>) : State()
        object DismissDialog : State()
        object Idle : State()
    }

    fun openCommunityGuidelines(): Boolean {
        return input(Input.RequestCommunityGuidelines)
    }

    fun acknowledgeWarning(): Boolean {
        return input(Input.AcknowledgeWarning)
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            // Initialize just emits Idle and touches no bridge.
            Input.Initialize -> flowOf(State.Idle)
            Input.RequestCommunityGuidelines -> handleCommunityGuidelines()
            Input.AcknowledgeWarning -> handleAcknowledgmentWarning()
        }
    }

    private fun handleCommunityGuidelines(): Flow<State> {
        return flow {
            val config = mapOf(
                "customMetadata" to mapOf(
                    "platform" to "android"
                )
            )
            emit(State.OpenCommunityGuidelines(config))
            // Emitting Idle after the open state means the open request does not stay as the
            // latest state.
            emit(State.Idle)
        }
    }

    private fun handleAcknowledgmentWarning(): Flow<State> {
        return flow {
            // A failed acknowledgement is ignored and leaves the dialog open
            kotlin.runCatching {
                localUserBridge.ackWarningMessage()
            }.onSuccess {
                // DismissDialog is emitted only when the bridge call returns without throwing, and
                // no Idle follows it.
                emit(State.DismissDialog)
            }
        }
    }

}
