/*
 * Forwards trace triggers from the data bridge to the Firebase performance tracker. After start()
 * is called, one coroutine collects the trigger stream and maps each start, stop or cancel trigger
 * to the tracker call of the same kind, passing the trigger's name.
 */
package com.valritix.android.performance

import com.valritix.android.bridge.DataBridge
import com.valritix.android.bridge.JniCancelTraceTrigger
import com.valritix.android.bridge.JniStartTraceTrigger
import com.valritix.android.bridge.JniStopTraceTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DataBridgePerformanceTracker(
    private val firebasePerformanceTracker: FirebasePerformanceTracker,
    private val dataBridge: DataBridge
) : CoroutineScope {
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the whole scope.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Default

    /**
     * Returns at once, and collection runs until the scope is cancelled or the flow ends.
     */
    fun start() {
        launch {
            dataBridge.jniTraceTriggers.collect { trigger ->
                when (trigger) {
                    is JniStartTraceTrigger -> firebasePerformanceTracker.startTrace(trigger.name)
                    is JniStopTraceTrigger -> firebasePerformanceTracker.stopTrace(trigger.name)
                    is JniCancelTraceTrigger -> firebasePerformanceTracker.cancelTrace(trigger.name)
                }
            }
        }
    }
}
