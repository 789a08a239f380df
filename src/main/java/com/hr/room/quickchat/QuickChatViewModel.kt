/*
 * Drives a quick chat screen as an input-to-state machine over QuickChatService. Init requests a
 * join, reports the loading screen as shown and feeds the current progress through the same path
 * as live updates. Each progress update becomes a Loaded state, and a newly seen room id leads to
 * a router join. Cancel asks the service to withdraw the request, and close reports the loading
 * screen as gone.
 */
package com.hr.room.quickchat

import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.room.quickchat.QuickChatProgress
import com.hr.navigation.Router
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class QuickChatViewModel(
    private val quickChatService: QuickChatService,
    private val router: Router,
) : Mvi<QuickChatViewModel.Input, QuickChatViewModel.State>(State.Idle) {

    /**
     * Last room id sent on for joining, so a repeated id from later progress updates is not joined
     * a second time.
     */
    private var queuedRoomId: String? = null

    init {
        launch {
            // Each progress emission from the service is re-dispatched as a ProgressUpdated input
            // rather than being turned into state here.
            quickChatService.observeProgress().collect {
                input(Input.ProgressUpdated(it))
            }
        }
        input(Input.Init)
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Init -> doInit()
        is Input.ProgressUpdated -> handleProgressUpdated(input.progress)
        Input.Cancel -> doCancel()
        is Input.RoomReadyToBeJoined -> doJoinRoom(input.roomId)
    }

    private fun doJoinRoom(roomId: String): Flow<State> = flow {
        joinRoom(roomId)
        emit(State.Joined)
    }

    fun cancel(): Boolean = input(Input.Cancel)

    private fun doCancel(): Flow<State> = flow {
        quickChatService.cancelRequest()
        // Cancelled is emitted whatever cancelRequest returns.
        emit(State.Cancelled)
    }

    private fun handleProgressUpdated(progress: QuickChatProgress?): Flow<State> = flow {
        emit(State.Loaded(progress))
        // Null progress or a null room id yields only Loaded; for example, ids a, a, b give one
        // join for a and one for b.
        progress?.roomId?.let {
            if (it != queuedRoomId) {
                queuedRoomId = it
                input(Input.RoomReadyToBeJoined(it))
            }
        }
    }

    private fun doInit(): Flow<State> = flow {
        quickChatService.requestJoin()
        quickChatService.loadingAppeared()
        val isEnabled = quickChatService.isQuickChatEnabled
        val progress = quickChatService.progress
        emit(State.Loaded(progress))
        // Re-dispatching the snapshot lets a room id that is already assigned be joined through
        // the same deduplicating path as later updates.
        input(Input.ProgressUpdated(progress))
    }

    private fun joinRoom(roomId: String) {
        // Quick chat rooms are always joined as Iso rooms, and the last two address fields are
        // left null.
        router.joinRoom(
            RoomAddress(RoomType.Iso, Identifier(roomId), null, null)
        )
    }

    override fun close() {
        // Pairs with the loadingAppeared call made during Init and is reported before the base
        // close runs.
        quickChatService.loadingDisappeared()
        super.close()
    }

    sealed class Input {
        object Init : Input()
        data class ProgressUpdated(val progress: QuickChatProgress?) : Input()
        object Cancel : Input()
        data class RoomReadyToBeJoined(val roomId: String) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(val progress: QuickChatProgress?) : State()
        object Joined : State()
        object Cancelled : State()
    }
}
