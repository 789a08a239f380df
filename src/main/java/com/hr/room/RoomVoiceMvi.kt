/*
 * Routes room-service events and voice-controller callbacks into one input stream and reacts by
 * joining, leaving or configuring the voice channel. Three coroutines collect the room lifecycle,
 * speaker privilege and voice connect flows and wrap each value as an Input. The controller's
 * volume and join-success callbacks are wrapped the same way. handleInput sends each Input to a
 * handler that returns a flow; only the connect and channel-joined handlers emit a new State, and
 * the rest act on the controller or room service. The room stored on connect is read on load, so a
 * load does nothing until a connect has recorded a room.
 */
package com.hr.room

import com.hr.extensions.isVoiceActive
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.Room
import com.hr.models.room.ActiveSpeaker
import com.hr.models.room.RoomLifecycleEvent
import com.hr.room.RoomVoiceMvi.Input.AudioVolumeIndication
import com.hr.room.RoomVoiceMvi.Input.ChannelJoined
import com.hr.room.RoomVoiceMvi.Input.RoomLifecycleUpdate
import com.hr.room.RoomVoiceMvi.Input.SpeakerPrivilegeUpdate
import com.hr.room.RoomVoiceMvi.Input.VoiceConnectSignal
import com.hr.voice.VoiceController
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class RoomVoiceMvi(
    private val roomService: RoomService,
    private val localUserService: LocalUserService,
    private val voiceController: VoiceController,
    private val logger: DebugLogger
) : Mvi<RoomVoiceMvi.Input, RoomVoiceMvi.State>(State()) {

    sealed class Input {
        data class RoomLifecycleUpdate(val event: RoomLifecycleEvent) : Input()
        data class SpeakerPrivilegeUpdate(val isSpeaker: Boolean) : Input()
        object ChannelJoined : Input()
        data class AudioVolumeIndication(val speakers: List<ActiveSpeaker>) : Input()
        data class VoiceConnectSignal(val doConnect: Boolean) : Input()
    }

    data class State(
        val currentRoom: Room? = null
    )

    /**
     * Each collector only wraps the value it receives in the matching Input, so every external
     * event goes through handleInput.
     */
    private class VoiceConnectCollector(
        private val mvi: RoomVoiceMvi
    ) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            mvi.input(Input.VoiceConnectSignal(value))
        }
    }

    private class RoomLifecycleCollector(
        private val mvi: RoomVoiceMvi
    ) : kotlinx.coroutines.flow.FlowCollector<RoomLifecycleEvent> {
        override suspend fun emit(value: RoomLifecycleEvent) {
            mvi.input(Input.RoomLifecycleUpdate(value))
        }
    }

    private class SpeakerPrivilegeCollector(
        private val mvi: RoomVoiceMvi
    ) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            mvi.input(Input.SpeakerPrivilegeUpdate(value))
        }
    }

    /**
     * Each collect runs in its own launched coroutine because collect suspends while its flow is
     * active, so collecting in sequence would delay the later subscriptions.
     */
    init {
        launch {
            roomService.roomLifecycle.collect(RoomLifecycleCollector(this@RoomVoiceMvi))
        }

        launch {
            roomService.speakerPrivilegeUpdated.collect(SpeakerPrivilegeCollector(this@RoomVoiceMvi))
        }

        launch {
            roomService.voiceConnectChannel.collect(VoiceConnectCollector(this@RoomVoiceMvi))
        }

        voiceController.setOnAudioVolumeIndication { speakers ->
            input(Input.AudioVolumeIndication(speakers))
        }

        voiceController.setOnJoinChannelSuccessListener {
            input(Input.ChannelJoined)
        }
    }

    override fun handleInput(
        input: Input
    ) = when (input) {
        is RoomLifecycleUpdate -> handleRoomLifecycleUpdate(input)
        ChannelJoined -> handleChannelJoined()
        is AudioVolumeIndication -> handleAudioVolumeIndication(input.speakers)
        is SpeakerPrivilegeUpdate -> handleSpeakerPrivilegeUpdate(input.isSpeaker)
        is VoiceConnectSignal -> handleVoiceConnect(input.doConnect)
    }

    /**
     * Connecting joins only when not already in a channel and the local user is adult and unmuted.
     * Disconnecting leaves only when the room's voice is inactive, so a false signal in a
     * voice-active room keeps the user in the channel.
     */
    private fun handleVoiceConnect(
        doConnect: Boolean
    ) = flow<State> {
        val room = roomService.currentRoom.firstOrNull()
        val channelId = room?.address?.identifier?.value ?: ""
        val isActive = room?.isVoiceActive == true
        val isAdult = localUserService.isAdult()
        val isMuted = localUserService.isMuted()

        if (doConnect) {
            if (!voiceController.isInChannel() && isAdult && !isMuted) {
                voiceController.joinChannel(channelId, localUserService.getLocalUser())
            }
        } else {
            if (!isActive) {
                voiceController.leaveChannel()
            }
        }
    }

    /**
     * Emits no state; sets the speaker role first, then re-applies the mute flag from the room
     * service.
     */
    private fun handleSpeakerPrivilegeUpdate(
        isSpeaker: Boolean
    ) = flow<State> {
        voiceController.setIsSpeaker(isSpeaker)
        voiceController.setMuted(roomService.isMuted())
    }

    private fun handleAudioVolumeIndication(
        speakers: List<ActiveSpeaker>
    ) = flow<State> {
        roomService.updateActiveSpeakers(speakers)
    }

    /**
     * Prefers the newest room from the service and falls back to the stored one, emitting it
     * before configuring the controller.
     */
    private fun handleChannelJoined() = flow {
        val latestRoom = roomService.currentRoom.firstOrNull() ?: state.currentRoom
        emit(state.copy(currentRoom = latestRoom))
        val isActive = latestRoom?.isVoiceActive == true
        // Speaker role needs both privilege and active voice, so a privileged user in a room with
        // inactive voice gets setIsSpeaker(false).
        val isSpeaker = roomService.isLocalUserSpeaker() && isActive
        voiceController.setIsSpeaker(isSpeaker)
        voiceController.setMuted(roomService.isMuted())
    }

    private fun handleRoomLifecycleUpdate(
        update: RoomLifecycleUpdate
    ) = when (val event = update.event) {
        RoomLifecycleEvent.RoomWillChange -> roomWillChange()
        is RoomLifecycleEvent.RoomDidConnect -> roomDidConnect(room = event.room)
        RoomLifecycleEvent.RoomDidLoad -> roomDidLoad()
        RoomLifecycleEvent.RoomDidDisconnect -> roomDidDisconnect()
        RoomLifecycleEvent.RoomJoinDidFail -> roomJoinDidFail()
    }

    /**
     * Leaves the channel before the room switches, so the old channel is not kept while the new
     * room loads.
     */
    private fun roomWillChange() = flow<State> {
        voiceController.leaveChannel()
    }

    /**
     * Only records the room; joining waits for the load event, which reads this stored value.
     */
    private fun roomDidConnect(
        room: Room
    ) = flow {
        emit(state.copy(currentRoom = room))
    }

    /**
     * Each guard ends the flow without joining: no stored room, voice inactive, or a user who is
     * not adult.
     */
    private fun roomDidLoad() = flow<State> {
        val room = state.currentRoom ?: return@flow

        if (!room.isVoiceActive) return@flow

        if (!localUserService.isAdult()) {
            return@flow
        }

        // A muted user passes the guards but never joins, so muting blocks joining here as it does
        // in handleVoiceConnect.
        if (!localUserService.isMuted()) {
            voiceController.setDeafened(deafened = false)
            voiceController.setDeafened(deafened = false)
            voiceController.joinChannel(
                channelId = room.address.identifier?.value ?: "",
                user = localUserService.getLocalUser()
            )
        }
    }

    private fun roomJoinDidFail() = flow<State> {
    }

    /**
     * Clears the deafened flag before leaving.
     */
    private fun roomDidDisconnect() = flow<State> {
        voiceController.setDeafened(false)
        voiceController.leaveChannel()
    }
}
