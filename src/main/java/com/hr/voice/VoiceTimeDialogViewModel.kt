/*
 * Drives the voice-time dialog by loading the current room, the voice-time price, duration and
 * store id, and whether the local user may moderate the room, all into one State. Each public
 * method, and the room service's voiceTimeUpdated stream, feeds an Input to handleInput, which
 * returns a flow of copied States. Buying checks affordability, calls the room service, reloads,
 * then raises voiceTimeAdded. The UI clears that flag and any error through the acknowledge
 * methods.
 */
package com.hr.voice

import com.hr.analytics.Analytics
import com.hr.localUser.LocalUserService
import com.hr.models.Price
import com.hr.models.Privilege
import com.hr.models.Room
import com.hr.room.CurrentRoomSource
import com.hr.room.RoomService
import com.hr.sales.ShopService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class VoiceTimeDialogViewModel(private val roomService: RoomService, private val currentRoomSource: CurrentRoomSource, private val localUserService: LocalUserService, private val shopService: ShopService, private val analytics: Analytics)
    : Mvi<VoiceTimeDialogViewModel.Input, VoiceTimeDialogViewModel.State>(State())
{
    /**
     * Loads once at construction, then again each time the room service reports a voice-time
     * change.
     */
    init { input(Input.Init)

        // Reload whenever the room's voice time changes
        launch { roomService.voiceTimeUpdated.collect { input(Input.Init) } }
    }

    fun addVoiceTime() = input(Input.AddVoiceTime)

    fun voiceTimeAddAcknowledged() = input(Input.VoiceTimeAddAcknowledged)

    fun errorAcknowledged() = input(Input.ErrorAcknowledged)

    sealed class Input
    {
        object AddVoiceTime : Input()
        object VoiceTimeAddAcknowledged : Input()
        object Init : Input()
        object ErrorAcknowledged : Input()
    }

    /**
     * voiceTimeAdded and error act as one-shot flags: each stays set until its matching
     * acknowledge input resets it.
     */
    data class State(
        val currentRoom: Room? = null,
        val voicePrice: Price? = null,
        val voiceDuration: Int = 0,
        val storeId: String? = null,
        val canModerateRoom : Boolean = false,
        val voiceTimeAdded: Boolean = false,
        val error: VoiceTimeError? = null)

    enum class VoiceTimeError
    {
        CannotAfford
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Init -> doInit()
        Input.AddVoiceTime -> handleAddVoiceTime()
        Input.VoiceTimeAddAcknowledged -> flowOf(state.copy(voiceTimeAdded = false))
        Input.ErrorAcknowledged -> flowOf(state.copy(error = null))
    }

    private fun handleAddVoiceTime() = flow {
        // Without a loaded price, for example before Init has found a room, the request emits
        // nothing.
        val voicePrice = state.voicePrice ?: return@flow
        // A user who cannot afford the price gets only the CannotAfford error. If addVoiceTime
        // returns false, nothing is emitted. With no current room, the call gets an empty name and
        // a member count of 0.
        if (!localUserService.canAfford(voicePrice))
            emit(state.copy(error = VoiceTimeError.CannotAfford))
        else
            if (roomService.addVoiceTime( state.currentRoom?.address?.displayName?.value ?: "", state.currentRoom?.memberCount?.value ?: 0))
            {
                // Reloading first puts fresh room data into state before the success flag is
                // raised.
                emitAll(doInit())
                emit(state.copy(voiceTimeAdded = true))
            }
    }

    private fun doInit() = flow {
        // With no current room, nothing is emitted and the state stays as it was.
        val room = currentRoomSource.currentRoom.firstOrNull() ?: return@flow

        val isOwner = localUserService.getLocalUserId() == room.owner?.id?.value
        val canModerate = roomService.hasRoomModerationRights()
        // Relies on Privilege's declaration order, so any level declared at or after Moderator
        // counts.
        val isModerator = localUserService.getUserPrivilege().ordinal >= Privilege.Moderator.ordinal
        // Any one of ownership, room moderation rights or a moderator privilege is enough.
        val canModerateRoom = isOwner || canModerate || isModerator

        val timeAddPrice = roomService.getVoiceTimePrice()
        val duration = roomService.getVoiceTimeDuration().toInt()
        val storeId = shopService.getRoomVoiceTokenItemCollectionId()

        emit(
                state.copy(
                        currentRoom = room,
                        voicePrice = timeAddPrice,
                        voiceDuration = duration,
                        storeId = storeId,
                        canModerateRoom = canModerateRoom
                ))
    }
}
