/*
 * Drives a voice options dialog through an MVI loop: handleInput maps each Input to a flow that
 * emits one State copied from the current one. Construction queues Init at once, which loads the
 * current room and works out whether the local user may moderate it. Deafen flips the voice
 * controller's deafen flag, rejoins the room's channel when un-deafening, and asks the dialog to
 * close.
 */
package com.hr.voice

import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.Privilege
import com.hr.models.Room
import com.hr.room.RoomService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class VoiceTimeOptionsDialogViewModel(
    private val voiceController: VoiceController,
    private val roomService: RoomService,
    private val localUserService: LocalUserService,
    private val logger: DebugLogger
) : Mvi<VoiceTimeOptionsDialogViewModel.Input, VoiceTimeOptionsDialogViewModel.State>(State()) {
    
    init {
        input(Input.Init)
    }
    
    sealed class Input {
        object Init : Input()
        object Deafen : Input()
    }
    
    data class State(
        val canModerate: Boolean = false,
        val isDeafened: Boolean = false,
        val doDismiss: Boolean = false,
        val room: Room? = null
    )
    
    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit()
            is Input.Deafen -> handleDeafen()
        }
    }
    
    private fun doInit(): Flow<State> = flow {
        val room = roomService.currentRoom.firstOrNull()
        val isOwner = room?.owner?.id?.value == localUserService.getLocalUserId()
        val hasModerationRights = roomService.hasRoomModerationRights()
        val userPrivilege = localUserService.getUserPrivilege()
        // Privileges are ranked by enum declaration order, so any privilege declared at or after
        // Moderator grants moderation.
        val canModerate = isOwner || hasModerationRights || userPrivilege.ordinal >= Privilege.Moderator.ordinal
        
        val newState = state.copy(
            room = room,
            canModerate = canModerate,
            isDeafened = voiceController.isDeafened()
        )
        emit(newState)
    }
    
    private fun handleDeafen(): Flow<State> = flow {
        // The toggle reads the controller's live flag, not state.isDeafened, which this handler
        // never updates.
        val newDeafenState = !voiceController.isDeafened()
        voiceController.setDeafened(newDeafenState)
        
        // Rejoin voice channel if un-deafening
        if (!newDeafenState) {
            val room = roomService.currentRoom.firstOrNull()
            voiceController.joinChannel(room?.address?.identifier?.value ?: "", localUserService.getLocalUser())
        }
        
        // Only doDismiss changes here, so the view closes the dialog while isDeafened keeps its
        // old value.
        val newState = state.copy(doDismiss = true)
        emit(newState)
    }
    
    /**
     * Returns whatever input reports when queuing the Deafen event.
     */
    fun deafenClicked(): Boolean = input(Input.Deafen)
}
