package com.hr.userGrab

import com.hr.log.DebugLogger
import com.hr.models.Identifier
import com.hr.models.UserGrabSpinRecord
import com.dorlaren.mvi.Mvi

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps the latest spin records of the grab set by [initialize],
 * dropping the oldest one once it has been shown long enough
 */
class UserGrabSpinRecordUpdateViewModel(
    val userGrabService: UserGrabService,
    private val logger: DebugLogger,
    val timer: Timer
): Mvi<UserGrabSpinRecordUpdateViewModel.Input, UserGrabSpinRecordUpdateViewModel.State>(
    State()
) {
    /**
     * A record is dropped 10,000 ms after it was added; at most 3 are shown, oldest first.
     */
    companion object {
        private const val MA_ITEM_LIFESPAN_MS = 10_000L

        private const val NUM_ITEMS_ALLOWED = 3
    }

    sealed class Input {

        data class Initialize(val grabId: String): Input()

        /**
         * Newly emitted grab spin record from the grab hub
         */
        data class SpinRecordUpdate(val spinRecord: UserGrabSpinRecord): Input()

        object TimeoutCheck: Input()
    }

    data class State(

        /**
         * The grab id to subscribe to for spin records
         */
        val grabId: String = "",

        /**
         * The most recent updates, at most NUM_ITEMS_ALLOWED
         */
        val updates: List<UserGrabSpinRecord> = listOf(),

        /**
         * For calculation how long each update has been presented(ma items have MA_ITEM_LIFESPAN_MS)
         */
        private val updateTimestamps: MutableMap<Identifier, Long> = mutableMapOf()
    ) {
        /**
         * Timestamp of the oldest shown update, if any. This will be null for the initial state.
         *
         * Required for accurately checking when we should wipe
         */
        val lastItemTimestamp: Long? = updates.firstOrNull()?.let { updateTimestamps[it.id] }

        fun newSpinRecord(spinRecord: UserGrabSpinRecord): State {
            val newUpdates = (updates + spinRecord).takeLast(NUM_ITEMS_ALLOWED)
            // Every incoming record gets a timestamp even when takeLast has just pushed it out, so
            // the cleanup below must run after this line.
            updateTimestamps[spinRecord.id] = System.currentTimeMillis()

            // keep timestamps only for the records that are still shown
            val keepKeys = newUpdates.map { it.id }.toSet()
            // Filtering into a separate list before removing avoids changing the map while
            // iterating its keys.
            val toRemove = updateTimestamps.keys.filter { !keepKeys.contains(it) }
            toRemove.forEach { updateTimestamps.remove(it) }

            return copy(updates = newUpdates)
        }

        /**
         * Removes the oldest item
         */
        fun removeLastItem(): State {
            // The timestamp is removed before the copy, and the copy shares this same mutable map.
            updates.firstOrNull()?.let { updateTimestamps.remove(it.id) }
            return copy(updates = updates.drop(1))
        }
    }

    private var timerTask: TimerTask? = null

    private var spinUpdatesJob: Job? = null

    /**
     * Each call replaces the live-update collector and the timer task.
     */
    fun initialize(grabId: String) = input(Input.Initialize(grabId))

    /**
     * Cancelling the Timer itself means this instance cannot schedule a task again once closed.
     */
    override fun close() {
        timerTask?.cancel()
        timer.cancel()
        super.close()
    }

    private fun checkForItemTimeout() = input(Input.TimeoutCheck)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Initialize -> handleInitialize(input.grabId)
        is Input.SpinRecordUpdate -> handleSpinRecordUpdate(input.spinRecord)
        is Input.TimeoutCheck -> handleTimeoutCheck()
    }

    private fun handleInitialize(grabId: String) = flow {
        emit(state.copy(grabId = grabId))

        // Every record from the service is fed back as an input and filtered by grab id in
        // handleSpinRecordUpdate.
        spinUpdatesJob?.cancel()
        spinUpdatesJob = launch {
            userGrabService.getGrabLiveSpinUpdates().collect {
                input(Input.SpinRecordUpdate(it))
            }
        }

        // replace any previous timer task
        timerTask?.cancel()

        // every 100 milliseconds check the list for old items
        timerTask = object: TimerTask() {
            override fun run() {
                checkForItemTimeout()
            }
        }

        // The first check runs at once, then every 100 ms, so a record stays visible for 10,000 to
        // about 10,100 ms.
        timer.scheduleAtFixedRate(timerTask, 0, 100)


    }

    private fun handleTimeoutCheck() = flow {
        // Only the oldest record is checked; one newer than it cannot expire earlier, and each
        // tick removes at most one record.
        state.lastItemTimestamp?.let {
            if (System.currentTimeMillis() - it > MA_ITEM_LIFESPAN_MS) {
                emit(state.removeLastItem())
            }
        }
    }

    private fun handleSpinRecordUpdate(spinRecord: UserGrabSpinRecord) = flow {
        // Records for other grabs are ignored, including all records before initialize sets a grab
        // id.
        if (spinRecord.grabId.value == state.grabId) {
            emit(state.newSpinRecord(spinRecord))
        }
    }


}
