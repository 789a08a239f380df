/*
 * Tracks whether the local user is typing in room chat and reports each change of that state to
 * the room bridge as the Typing user status. Text length updates move the state between NotTyping
 * and Typing, and a status is sent only on a change of state, so repeated keystrokes send nothing.
 * Entering Typing also starts a keyed delayed job that feeds SetStoppedTyping back through input()
 * after five seconds, and an explicit stop cancels that job. Closing runs the base close and then
 * sends a final stopped status on a global coroutine.
 */
package com.valritix.android.featureroom.roomchat

import com.valritix.android.bridge.RoomBridge
import com.hr.models.UserStatusType
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class RoomChatTypingViewModel(
    private val roomBridge: RoomBridge
) : Mvi<RoomChatTypingViewModel.Input, RoomChatTypingViewModel.State>(
    initialState = State.NotTyping
) {

    sealed class State {
        object NotTyping : State()
        object Typing : State()
    }

    sealed class Input {
        data class SetTyping(val textLength: Int) : Input()
        object SetStoppedTyping : Input()
    }

    fun setTyping(textLength: Int): Boolean {
        return input(Input.SetTyping(textLength))
    }

    fun setStoppedTyping(): Boolean {
        return input(Input.SetStoppedTyping)
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.SetTyping -> handleSetTyping(input.textLength)
            Input.SetStoppedTyping -> handleSetStoppedTyping()
        }
    }

    override fun close() {
        super.close()

        GlobalScope.launch(Dispatchers.Default) {
            notifyStoppedTyping()
        }
    }

    private fun handleSetTyping(textLength: Int): Flow<State> = flow {
        when {
            // Clearing the text matters only while Typing, and the pending timer is left running
            // here; when it fires, SetStoppedTyping finds NotTyping and sends nothing.
            textLength == 0 && state !is State.NotTyping -> {
                emit(State.NotTyping)
                notifyStoppedTyping()
            }

            // The timer starts only on entering Typing, not on each keystroke. While Typing,
            // further lengths above zero fall to else, so the automatic stop comes five seconds
            // after typing began.
            textLength > 0 && state !is State.Typing -> {
                emit(State.Typing)
                notifyStartedTyping()
                triggerStopTypingAfterThreshold()
            }

            else -> Unit
        }
    }

    private fun handleSetStoppedTyping(): Flow<State> = flow {
        // Cancelled before the state check so that no pending timer outlives an explicit stop,
        // even when the state is already NotTyping.
        cancelUnique(JOB_STOP_TYPING_TRIGGER)

        if (state is State.NotTyping) {
            return@flow
        }

        emit(State.NotTyping)
        notifyStoppedTyping()
    }

    private fun triggerStopTypingAfterThreshold() {
        launchUnique(JOB_STOP_TYPING_TRIGGER) {
            delay(TYPING_THRESHOLD)
            setStoppedTyping()
        }
    }

    private suspend fun notifyStartedTyping() {
        roomBridge.setUserStatus(UserStatusType.Typing, true)
    }

    private suspend fun notifyStoppedTyping() {
        roomBridge.setUserStatus(UserStatusType.Typing, false)
    }

    companion object {
        /**
         * In milliseconds.
         */
        private const val TYPING_THRESHOLD = 5_000L

        private const val JOB_STOP_TYPING_TRIGGER = "JOB_STOP_TYPING_TRIGGER"
    }

}
