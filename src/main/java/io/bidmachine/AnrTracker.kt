/*
 * Records a check timestamp on each SDK start and, on Android 11 (API 30) and later, reports the
 * first ANR the system recorded after the previous check as an AnrReport tracking event.
 * initAndReport reads the stored timestamp before overwriting it with the current time, then
 * passes the old value to reportHistoricalAnrs. That method queries exit reasons on a background
 * coroutine. When tracking is disabled the stored timestamp is reset to zero, so the first enabled
 * start after that reports nothing.
 */
package io.bidmachine

import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build

import androidx.annotation.VisibleForTesting

import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.util.Base64Utils
import io.bidmachine.util.SdkDispatchers
import io.bidmachine.utils.EventMessages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Reports when the app fell with ANR.
 */
internal object AnrTracker {

    private val dispatchers = SdkDispatchers.get()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later reports can still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.background)

    @JvmStatic
    fun initAndReport(context: Context, crashSignalConfig: SdkCrashSignalConfig) {
        val appContext = context.applicationContext
        if (crashSignalConfig.anrTrackingEnabled) {
            // Read before the overwrite below; swapping the two would pass the current time and
            // hide every ANR since the last start.
            val previousSaved = SdkPreferences.getAnrCheckTimestamp(appContext)
            SdkPreferences.setAnrCheckTimestamp(appContext, System.currentTimeMillis())
            reportHistoricalAnrs(appContext, previousSaved)
        } else {
            SdkPreferences.setAnrCheckTimestamp(appContext, 0L)
        }
    }

    private fun trackAnr(message: String?, startMs: Long, finishMs: Long) {
        val extented_message = EventMessages.create(message ?: "ANR", null)
        BidMachineTrackingObject().trackEvent(
            TrackEventType.AnrReport,
            startMs,
            finishMs,
            null,
            null,
            extented_message
        )
    }

    @VisibleForTesting
    fun reportHistoricalAnrs(applicationContext: Context, previousSaved: Long) {
        // Exit-reason history only exists from API 30; a zero or negative timestamp means there
        // was no earlier check and so no window to search.
        if (Build.VERSION.SDK_INT < 30 || previousSaved <= 0L) return
        val activityManager = Base64Utils.getActivityManager(applicationContext) ?: return
        scope.launch {
            try {
                // Earliest ANR that happened after the previous check
                val lastAnr = activityManager
                    .getHistoricalProcessExitReasons(applicationContext.packageName, 0, 0)
                    .sortedBy { it.timestamp }
                    .firstOrNull { it.reason == ApplicationExitInfo.REASON_ANR && it.timestamp > previousSaved }

                if (lastAnr != null) {
                    // The interval runs from the previous check to the ANR, e.g. previousSaved
                    // 1000 and an ANR at 5000 gives 1000 to 5000.
                    trackAnr(
                        lastAnr.description,
                        previousSaved,
                        lastAnr.timestamp
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }
}
