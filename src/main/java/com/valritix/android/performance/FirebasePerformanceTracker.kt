/*
 * Keeps Firebase Performance traces open by name and starts, stops or discards them on request.
 * Each public call returns at once and queues its work as a coroutine that holds the mutex while
 * it changes the name-to-trace map. close() cancels that work, then blocks to stop and drop each
 * trace still open.
 */
package com.valritix.android.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class FirebasePerformanceTracker : CoroutineScope, Closeable {
    /**
     * Parallelism limited to one runs the launched blocks one at a time.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Default.limitedParallelism(1)

    private val firebasePerformance = FirebasePerformance.getInstance()
    private val ongoingTraces = mutableMapOf<String, Trace>()
    private val mutex = Mutex()

    fun startTrace(name: String) {
        launch {
            mutex.withLock {
                // An open trace under the same name is stopped and reported first, so a repeated
                // start replaces it instead of leaving it running untracked.
                stopTraceSync(name)
                val trace = firebasePerformance.newTrace(name)
                trace.start()
                ongoingTraces[name] = trace
            }
        }
    }

    fun stopTrace(name: String) {
        launch {
            mutex.withLock {
                stopTraceSync(name)
            }
        }
    }

    private fun stopTraceSync(name: String) {
        val trace = ongoingTraces.remove(name)
        trace?.stop()
    }

    override fun close() {
        // Cancelling first keeps blocks that have not yet taken the lock from changing the map
        // after it is cleared.
        coroutineContext.cancel()
        runBlocking {
            mutex.withLock {
                ongoingTraces.values.forEach { it.stop() }
                ongoingTraces.clear()
            }
        }
    }

    fun cancelTrace(name: String) {
        launch {
            mutex.withLock {
                // Dropped without stop(), so the trace is never reported
                ongoingTraces.remove(name)
            }
        }
    }
}
