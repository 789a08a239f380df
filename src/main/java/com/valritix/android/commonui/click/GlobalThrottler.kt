/*
 * Runs click actions on the main thread, letting the first one through and dropping later ones
 * until a time window has passed. throttle emits each action into a shared flow from inside
 * runBlocking, and a collector started by init runs the action and stores any failure in
 * throwable, which throttle then rethrows. init must run first, since a shared flow with no
 * collector drops what is emitted.
 */
package com.valritix.android.commonui.click

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object GlobalThrottler : CoroutineScope by MainScope() {

    fun isBlocked() = isBlocked

    fun init() {
        consumeActions()
    }

    private var isBlocked = false
    private var job: Job? = null
    internal var throwable: Throwable? = null
    /**
     * With no replay and one buffer slot set to DROP_LATEST, an emit never suspends; when the slot
     * is full, the new action is discarded.
     */
    internal val actions = MutableSharedFlow<() -> Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    internal var windowDuration: Long = 300L
    internal var timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    private fun consumeActions() {
        // Immediate on the main thread: an emit there runs its action before throttle checks for
        // its failure.
        job = launch(Dispatchers.Main.immediate) {
            // Failures inside an action are caught in onEach so collection keeps going; catch only
            // records upstream failures, which end collection.
            actions.throttleFirst()
                .filterNot { isBlocked() }
                .onEach { try { it() } catch (e: Throwable) { throwable = e } }
                .catch { throwable = it }
                .collect()
        }
    }

    // Passes the first item through, then drops items until the window has elapsed.
    internal fun <T> Flow<T>.throttleFirst(): Flow<T> {
        // Starts as an already completed job so the first item passes.
        var job: Job = Job().apply { complete() }

        return onCompletion { job.cancel() }.run {
            flow {
                coroutineScope {
                    collect {
                        // An item is dropped while the delay from the last passed item is still
                        // active; with 300 ms, a click 100 ms after one that passed is ignored.
                        if (job.isActive) {
                            return@collect
                        }
                        emit(it)
                        job = launch {
                            // The window length is read when an item passes, so a new value set by
                            // throttle takes effect from that item on.
                            delay(timeUnit.toMillis(windowDuration))
                        }
                    }
                }
            }
        }
    }

    fun throttle(windowDuration: Long, timeUnit: TimeUnit, action: () -> Unit) {
        // These settings are shared, so the no-argument throttle reuses whatever the last call
        // set.
        this.windowDuration = windowDuration
        this.timeUnit = timeUnit
        runBlocking {
            // Cleared before emitting so a failure left over from an earlier action is not
            // rethrown here.
            throwable = null
            actions.emit(action)
            throwable?.let { throw it }
        }
    }

    fun throttle(action: () -> Unit) {
        throttle(windowDuration, timeUnit, action)
    }
}
