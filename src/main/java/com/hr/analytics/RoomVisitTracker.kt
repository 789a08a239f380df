/*
 * Collects per-visit analytics for the room the user is in and sends one FinishedVisit when that
 * visit ends. At construction a coroutine starts collecting the current room. Each change closes
 * the open visit, adding room, tab and voice time and then sending it. It then launches a job that
 * builds a fresh FinishedVisit. Public event methods bump counters on the open visit through
 * updateEvent, which does nothing while no visit is open. Shared state is guarded by the tracker's
 * own monitor, and timestamps are epoch milliseconds turned into whole seconds.
 */
package com.hr.analytics

import com.hr.analytics.RoomTracking.FinishedVisit
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.Room
import com.hr.room.CurrentRoomSource
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Keeps track of data per room and sends analytics events when leaving a room
 */
class RoomVisitTracker(
    private val analytics: Analytics,
    private val localUserService: LocalUserService,
    private val currentRoomSource: CurrentRoomSource,
    @Suppress("unused")
    private val logger: DebugLogger,
) : CoroutineScope {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the room collector or later
     * join jobs.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    private var enterRoomStartTime = 0L
    private var enteredVwTabStartTime = 0L
    /**
     * A value of 0L in either voice start time means that role is not being timed.
     */
    private var speakerStartTime = 0L
    private var listenerStartTime = 0L
    private var isOnVwTab = false

    private var activeEvent: FinishedVisit? = null

    private var joinJob: Job? = null

    init {
        launch {
            currentRoomSource.currentRoom.collect {
                onRoomUpdated(it)
            }
        }
        // Tab time counts from the join onward until changedToNonVwTab is called.
        isOnVwTab = true
    }

    @Synchronized
    internal fun onRoomUpdated(room: Room?) {
        // Cancelling the previous join stops an older, slower join from overwriting the visit for
        // a newer room.
        joinJob?.cancel()
        if (room != null) {
            // The old visit is sent before the new join job can set activeEvent.
            roomLeft()
            joinJob = roomJoined(room)
        } else {
            roomLeft()
        }
    }

    /**
     * The user and crew lookups run outside the lock, and only the state writes happen under it.
     */
    private fun roomJoined(room: Room) = launch {
        val joinedAt = System.currentTimeMillis()

        val localUserId = localUserService.getLocalUserId()
        // The local crew is only looked up when the room is owned by a crew
        val isCrewOwnedByMe = room.ownerCrew != null && room.ownerCrew?.id?.value == localUserService.getLocalCrewId()

        // The event has no boost count; boost_ends_in stays out.
        synchronized(this@RoomVisitTracker) {
        // This is checked under the same lock as onRoomUpdated, so a join cancelled during the
        // lookups writes nothing.
        if (!isActive) return@launch
        enteredVwTabStartTime = joinedAt
        enterRoomStartTime = joinedAt
        activeEvent = FinishedVisit(
            roomName = room.roomName.value,
            roomId = room.address.identifier?.value,
            roomCodeName = room.address.codename?.value,
            roomCrewId = room.ownerCrew?.id?.value,
            isRoomOwnedByThisUser = room.owner?.id?.value == localUserId,
            isRoomOwnedByUsersCrew = isCrewOwnedByMe,
            memberCount = room.memberCount.value,
            maxMemberCount = room.maxMemberCount.value,
            subcategory = room.subcategory?.value,
            accessPolicy = room.accessPolicy.ordinal,
            contentLanguage = room.contentLanguage.value,
        )
        }
    }

    /**
     * The early return keeps a leave with no open visit from sending anything or touching the
     * timers.
     */
    private fun roomLeft() {
        if (activeEvent == null) return

        updateTimeInRoom()
        if (isOnVwTab) {
            updateTimeOnVwTab()
        }
        stopTrackingVoice()
        activeEvent?.let {
            analytics.send(it)
        }
        activeEvent = null
    }

    fun outfitChanged() {
        updateEvent {
            it.numOutfitsChanged++
        }
    }

    private fun updateTimeOnVwTab() {
        // For example, entering at 10,000 ms with the clock now at 75,500 ms gives 65,500 ms,
        // which truncates to 65 s and is added to the total.
        val timeSpentOnVwTab = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - enteredVwTabStartTime)
        updateEvent {
            it.timeSpentOnVwTab += timeSpentOnVwTab
        }
    }

    private fun updateTimeInRoom() {
        val timeSpentInRoom = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - enterRoomStartTime)
        updateEvent {
            // This is assigned rather than added, because enterRoomStartTime stays at the join
            // time for the whole visit.
            it.timeSpentInRoom = timeSpentInRoom
        }
    }

    @Synchronized
    fun changedToVwTab() {
        isOnVwTab = true
        enteredVwTabStartTime = System.currentTimeMillis()
    }

    @Synchronized
    fun changedToNonVwTab() {
        isOnVwTab = false
        // This adds the span since the last changedToVwTab or room join.
        updateTimeOnVwTab()
    }

    fun dmSent() {
        updateEvent {
            it.numDmsSent++
        }
    }

    fun vwChatSent() {
        updateEvent {
            it.numVwChatsSent++
        }
    }

    fun emotePlayed() {
        updateEvent {
            it.numEmotesSent++
        }
    }

    fun whisperSent() {
        updateEvent {
            it.numWhispersSent++
        }
    }

    @Synchronized
    private fun updateEvent(f: (FinishedVisit) -> Unit) {
        activeEvent?.let(f)
    }

    fun reactionSent() {
        updateEvent {
            it.numReactionsSent++
        }
    }

    fun postLiked() {
        updateEvent {
            it.numPostsLiked++
        }
    }

    fun userDesignContestVote(count: Int) {
        updateEvent {
            // The caller's count is added as given, unlike the other counters, which grow by one.
            it.numUserDesignContestVotes += count
        }
    }

    fun adWatched() {
        updateEvent {
            it.numAdsWatched++
        }
    }

    fun gifSent() {
        updateEvent {
            it.numGifsSent++
        }
    }

    @Synchronized
    fun startTrackingVoice(isSpeaker: Boolean) {
        // Any running span is credited first, so switching from speaker to listener keeps the
        // speaker time.
        updateEventWithVoiceTime()
        speakerStartTime = 0L
        listenerStartTime = 0L
        if (isSpeaker) {
            speakerStartTime = System.currentTimeMillis()
        } else {
            listenerStartTime = System.currentTimeMillis()
        }
    }

    @Synchronized
    fun stopTrackingVoice() {
        updateEventWithVoiceTime()
        speakerStartTime = 0L
        listenerStartTime = 0L
    }

    private fun updateEventWithVoiceTime() {
        updateEvent {
            if (speakerStartTime != 0L) {
                // For example, speaking from 1,000 ms until 31,999 ms gives 30,999 ms, which
                // becomes 30 s.
                it.timeSpentAsSpeaker += TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - speakerStartTime).toInt()
            }
            if (listenerStartTime != 0L) {
                it.timeSpentAsListener += TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - listenerStartTime).toInt()
            }
        }
    }

}
