/*
 * Runs one voice chat session on the Agora RTC engine. A new engine is created on every join and
 * destroyed on leave, so a null engine means not connected. Joins and remote mutes identify users
 * by the API variant read from the voice repository: either the string user id or an int room user
 * id from roomBridge. Engine callbacks flow through rtcEventHandler to the registered listeners,
 * while join and leave toggle background music, recording and RoomBridge notifications. Deafening
 * blocks joins until it is cleared.
 */
package com.hr.voice

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.mapper.toVoiceApiVariant
import com.valritix.android.gluecodium.voice.VoiceRepository
import com.hr.analytics.RoomVisitTracker
import com.hr.models.User
import com.hr.models.room.ActiveSpeaker
import com.hr.models.room.VoiceApiVariant
import com.hr.player.SoundsPlayer
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.models.UserInfo
import java.io.File
import java.util.concurrent.CancellationException
import life.shank.android.AppContextModule
import org.cocos2dx.lib.R

class VoiceControllerImpl(
    private val appContext: Context,
    private val soundsPlayer: SoundsPlayer,
    private val roomVisitTracker: RoomVisitTracker,
    private val getVoiceRepository: () -> VoiceRepository,
    private val roomBridge: RoomBridge
) : VoiceController {
    /**
     * Null whenever no session exists; leaveChannel destroys and clears it, and initEngine leaves
     * it unset if creation throws.
     */
    private var engine: RtcEngine? = null
    /**
     * Stays set across calls, so every joinChannel returns false until setDeafened(false).
     */
    private var isDeafened: Boolean = false
    private var isRecording: Boolean = false
    private var onJoinChannelSuccessListener: () -> Unit = {}
    private var onAudioVolumeIndication: (List<ActiveSpeaker>) -> Unit = { _ -> }
    /**
     * Set only when startAudioRecording returns 0, and cleared by stopRecording after being handed
     * out.
     */
    private var activeRecordingPath: String? = null

    /**
     * Connecting and reconnecting count as joined, so a second join or a leave still tears down a
     * half-open connection.
     */
    private val joinedChannelConnectionStates = setOf(
        Constants.CONNECTION_STATE_CONNECTED,
        Constants.CONNECTION_STATE_CONNECTING,
        Constants.CONNECTION_STATE_RECONNECTING,
    )

    /**
     * Background music is turned off here and back on in leaveChannel, so the two stay paired per
     * session.
     */
    private val rtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            soundsPlayer.setBackgroundMusicEnabled(false)
            onJoinChannelSuccessListener()
            RoomBridge.voiceChannelUpdated()
        }

        // Silent speakers are dropped; volumes [0, 45] yield one ActiveSpeaker carrying volume 45.
        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>, totalVolume: Int) {
            onAudioVolumeIndication(speakers.filter {
                it.volume > 0
            }.map {
                ActiveSpeaker(
                    it.uid,
                    it.volume
                )
            })
        }
    }

    /**
     * Builds a fresh engine for each join. Any failure other than cancellation is reported to
     * Crashlytics, and engine then stays null, so the join returns false.
     */
    private fun initEngine() {
        try {
            val engineConfig = RtcEngineConfig()
            engineConfig.mAppId = AGORA_APP_ID
            engineConfig.mContext = appContext
            engineConfig.mEventHandler = rtcEventHandler
            engineConfig.mLogConfig = RtcEngineConfig.LogConfig()
            val rtcEngine = RtcEngine.create(engineConfig)
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(true)
            // Asks for volume reports every 200 ms, which reach
            // rtcEventHandler.onAudioVolumeIndication.
            rtcEngine.enableAudioVolumeIndication(200, 3, true)
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            rtcEngine.setParameters("{\"che.audio.keep.audiosession\":true}")
            engine = rtcEngine
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                Log.e("VoiceController", "Error while initializing Agora engine.")
            }
        }
    }

    /**
     * Read on every join and mute, so a variant change takes effect on the next call.
     */
    private fun getApiVariant(): VoiceApiVariant {
        return getVoiceRepository().getVoiceApiVersion().toVoiceApiVariant()
    }

    override fun joinChannel(channelId: String, user: User): Boolean {
        return when (getApiVariant()) {
            VoiceApiVariant.UserAccount -> joinChannel(channelId, user.id.value)
            VoiceApiVariant.LegacyUserId -> joinChannel(channelId, roomBridge.getIntRoomUserIdFromUserId(user.id.value))
        }
    }

    /**
     * Only the first joinChannel is called with an Int; the second overload receives a String.
     */
    private fun joinChannel(channelId: String, userId: Int): Boolean {
        if (isInChannel()) {
            leaveChannel()
        }

        if (isDeafened) {
            return false
        }

        // Recording starts right after the join request. This works because isInChannel already
        // counts the connecting state as joined.
        initEngine()
        val result = engine?.joinChannel(null, channelId, null, userId)
        startRecording()
        // A null engine gives a null result, so this returns false rather than throwing.
        return result == 0
    }

    private fun joinChannel(channelId: String, userAccount: String): Boolean {
        if (isInChannel()) {
            leaveChannel()
        }

        if (isDeafened) {
            return false
        }

        initEngine()
        // The account is registered before joining so the engine can map it to a uid, which
        // muteUser later looks up.
        engine?.registerLocalUserAccount(AGORA_APP_ID, userAccount)
        val result = engine?.joinChannelWithUserAccount(null, channelId, userAccount)
        startRecording()
        return result == 0
    }

    override fun muteUser(user: User, muted: Boolean) {
        when (getApiVariant()) {
            VoiceApiVariant.LegacyUserId -> muteUser(roomBridge.getIntRoomUserIdFromUserId(user.id.value), muted)
            VoiceApiVariant.UserAccount -> muteUser(user.id.value, muted)
        }
    }

    private fun muteUser(userId: Int, muted: Boolean) {
        engine?.muteRemoteAudioStream(userId, muted)
    }

    /**
     * Mutes nothing when the engine does not yet know the account, which happens when the lookup
     * result is non-zero.
     */
    private fun muteUser(userAccount: String, muted: Boolean) {
        val outUserInfo = UserInfo()
        val userInfoResult = engine?.getUserInfoByUserAccount(userAccount, outUserInfo)

        if (userInfoResult == 0) {
            engine?.muteRemoteAudioStream(outUserInfo.uid, muted)
        }
    }

    /**
     * Every recording uses the same file name, so a new recording overwrites the previous file;
     * mkdir creates only the last folder, inside cacheDir.
     */
    private fun createTempFile(): File {
        val recordingsFolder = File(AppContextModule.appContext().cacheDir, AppContextModule.appContext().getString(R.string.internal_shared_sounds_folder)).apply { if (!exists()) { mkdir() } }
        return File(recordingsFolder, "temp_recording.aac")
    }

    override fun startRecording() {
        if (!isRecording && isInChannel()) {
            val filePath = createTempFile().absolutePath
            val result = engine?.startAudioRecording(filePath, Constants.AUDIO_RECORDING_QUALITY_LOW)

            if (result == 0) {
                // only change active recording when the recording actually started successfully
                activeRecordingPath = filePath
            }

            isRecording = true
        }
    }

    /**
     * The path is returned once; a second call returns null.
     */
    override fun stopRecording(): String? {
        engine?.stopAudioRecording()
        isRecording = false
        return activeRecordingPath?.also { activeRecordingPath = null }
    }

    /**
     * Recording stops before the engine leaves and is destroyed, because stopAudioRecording needs
     * a live engine. Setting engine to null last makes isInChannel false, because a null
     * connectionState is not in the set.
     */
    override fun leaveChannel() {
        if (!isInChannel()) {
            return
        }

        soundsPlayer.setBackgroundMusicEnabled(true)
        stopRecording()
        engine?.leaveChannel()
        roomVisitTracker.stopTrackingVoice()
        RoomBridge.voiceChannelUpdated()
        RtcEngine.destroy()
        engine = null
    }

    override fun isInChannel(): Boolean {
        return joinedChannelConnectionStates.contains(engine?.connectionState)
    }

    /**
     * Deafening leaves any current channel at once; undeafening does not rejoin.
     */
    override fun setDeafened(deafened: Boolean) {
        isDeafened = deafened

        if (deafened) {
            leaveChannel()
        }
    }

    override fun setOnJoinChannelSuccessListener(listener: () -> Unit) {
        onJoinChannelSuccessListener = listener
    }

    override fun setOnAudioVolumeIndication(listener: (List<ActiveSpeaker>) -> Unit) {
        onAudioVolumeIndication = listener
    }

    /**
     * Without an engine the role change is skipped, but RoomBridge and the visit tracker are still
     * updated.
     */
    override fun setIsSpeaker(isSpeaker: Boolean) {
        val newRole = if (isSpeaker) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE
        engine?.setClientRole(newRole)
        RoomBridge.setIsVoiceSpeaker(isSpeaker)
        roomVisitTracker.startTrackingVoice(isSpeaker)
    }

    override fun setMuted(muted: Boolean) {
        engine?.muteLocalAudioStream(muted)
    }

    override fun isDeafened(): Boolean {
        return isDeafened
    }

    companion object {
        private const val AGORA_APP_ID = "YOUR_AGORA_APP_ID"
    }
}
