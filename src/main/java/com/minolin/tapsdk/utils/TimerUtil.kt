/*
 * Runs labelled countdowns that call an action after a given number of seconds. Each countdown
 * runs on an IO coroutine, and its Job is kept per label in a map guarded by the object's lock.
 * stopTimer cancels a countdown early, and cancellation is only logged. Any other exception,
 * including one from the action, is logged and reported through RemoteEventLogger.
 */
package com.minolin.tapsdk.utils

import android.util.Log
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TimerUtil {
    private const val TAG = "TimerUtil"
    private val timers = HashMap<String, Job>()

    fun startTimer(
        label: String,
        durationSeconds: Int,
        timeoutAction: () -> Unit
    ) {
        synchronized(this) {
            // A new timer replaces any running timer with the same label
            timers[label]?.cancel()

            // Counts completed seconds for the logs; a 10-second timer stopped between seconds 4
            // and 5 logs 4.
            var seconds = 0

            timers[label] = CoroutineScope(Dispatchers.IO).launch {
                try {
                    LogUtils.internal(TAG, "starting $label ..")

                    // With durationSeconds of zero or less the range is empty, and the action runs
                    // almost at once.
                    for (i in 1..durationSeconds) {
                        delay(1000)
                        seconds++
                    }

                    // The action runs on an IO thread, not the main thread.
                    timeoutAction()
                } catch (t: Throwable) {
                    val err = t.toString()

                    // Cancellation surfaces as an exception from delay and is told apart from real
                    // failures by its class name.
                    if (!err.contains("JobCancellationException")) {
                        LogUtils.internal(
                            TAG,
                            "$label failed after ${seconds} seconds: $err"
                        )
                        RemoteEventLogger.postEvent(
                            Log.INFO,
                            "TimerUtil.startTimer",
                            "$label failed after ${seconds} seconds: $err"
                        )
                    } else {
                        LogUtils.internal(
                            TAG,
                            "$label cancelled after ${seconds} seconds"
                        )
                    }
                }
            }
        }
    }

    fun stopTimer(label: String) {
        synchronized(this) {
            timers[label]?.cancel()
        }
    }
}
