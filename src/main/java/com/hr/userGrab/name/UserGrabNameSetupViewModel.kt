/*
 * Edits a grab's name and saves it through the service. Initialize and NameUpdated only replace
 * currentName. Save emits Saving, then reads room, entity, grab and selected items from the shared
 * setup view model and calls updateUserGrab with the edited name. It passes the result back
 * through grabUpdatedLocally and ends in Success or Failed.
 */
package com.hr.userGrab.name

import com.hr.userGrab.SetupUserGrabViewModel
import com.hr.userGrab.UserGrabService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserGrabNameSetupViewModel(
    private val setupUserGrabViewModel: SetupUserGrabViewModel,
    private val userGrabService: UserGrabService
) : Mvi<UserGrabNameSetupViewModel.Input, UserGrabNameSetupViewModel.State>(State()) {

    fun initialize(currentName: String) = input(Input.Initialize(currentName))

    fun nameUpdated(currentName: String) = input(Input.NameUpdated(currentName))

    fun save() = input(Input.Save)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Initialize -> handleInitialize(input.initialName)
            is Input.NameUpdated -> handleNameUpdated(input.newName)
            is Input.Save -> doSave()
        }
    }

    private fun doSave(): Flow<State> = flow {
        emit(state.copy(savingState = SavingState.Saving))
        // runCatching turns an exception from the setup-state reads or updateUserGrab into a
        // Failed state instead of letting it escape the flow.
        runCatching {
            val setupState = setupUserGrabViewModel.state
            val roomId = setupState.roomId
            val entityId = setupState.entityId
            // Without a grab there is nothing to save; the flow ends without a result state.
            val grab = setupState.grab ?: return@flow
            // The name comes from this view model's own state, so only edits sent through
            // nameUpdated are saved; cost and probabilities are passed on as the setup state holds
            // them.
            val currentName = state.currentName
            userGrabService.updateUserGrab(
                roomId,
                entityId,
                grab.grabId.value,
                currentName,
                grab.cost,
                grab.probabilities,
                setupState.selectedGameItems())
        }.onSuccess { updated ->
            setupUserGrabViewModel.grabUpdatedLocally(updated)
            // The setup view model is updated before Success is emitted.
            emit(state.copy(savingState = SavingState.Success))
        }.onFailure { error ->
            emit(state.copy(savingState = SavingState.Failed(error)))
        }
    }

    /**
     * Each emits one state with only the name replaced, keeping savingState as it was.
     */
    private fun handleInitialize(initialName: String): Flow<State> = flow {
        emit(state.copy(currentName = initialName))
    }

    private fun handleNameUpdated(newName: String): Flow<State> = flow {
        emit(state.copy(currentName = newName))
    }

    sealed class Input {
        data class Initialize(val initialName: String) : Input()
        object Save : Input()
        data class NameUpdated(val newName: String) : Input()
    }

    sealed class SavingState {
        object Idle : SavingState()
        object Saving : SavingState()
        object Success : SavingState()
        /**
         * The error stays private to callers but still takes part in equals.
         */
        data class Failed(private val error: Throwable) : SavingState()
    }

    data class State(val currentName: String = "", val savingState: SavingState = SavingState.Idle) {
        /**
         * Bounds are inclusive and count chars: "abc" (3) is valid, "ab" (2) is not, and 26 chars
         * is not.
         */
        val isValid = currentName.length in 3..25

        companion object
    }
}
