package com.hr.voice

import com.hr.models.User
import com.hr.models.room.ActiveSpeaker

/**
 * Voice chat control; joining and leaving depend on the deafened state.
 */
interface VoiceController {
    fun setIsSpeaker(isSpeaker: Boolean)
    fun setMuted(muted: Boolean)
    fun isDeafened(): Boolean
    fun muteUser(user: User, muted: Boolean)
    fun setDeafened(deafened: Boolean)
    fun leaveChannel()
    fun isInChannel(): Boolean
    /**
     * Returns false when deafened or when the join request is rejected.
     */
    fun joinChannel(channelId: String, user: User): Boolean

    /**
     * Starts recording the current voice chat if in a channel and not already recording
     */
    fun startRecording()

    /**
     * @return The path of the recording file
     */
    fun stopRecording() : String?

    /**
     * Joining the channel is an async operation; the listener is invoked once the join operation succeeds
     */
    fun setOnJoinChannelSuccessListener(listener: () -> Unit)
    /**
     * Receives only speakers whose volume is above zero.
     */
    fun setOnAudioVolumeIndication(listener: (List<ActiveSpeaker>) -> Unit)
}
