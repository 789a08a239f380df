package com.moloco.sdk.internal.error.crash.anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * [AnrDataSource] backed by the API 30+ [ActivityManager.getHistoricalProcessExitReasons] system
 * service. Below API 30 this reader returns no records.
 *
 * @param sdkIntProvider Reads the device API level. Defaults to `Build.VERSION.SDK_INT`.
 */
internal class ApplicationExitInfoReader(
    private val context: Context,
    private val sdkIntProvider: () -> Int = { Build.VERSION.SDK_INT }
) : AnrDataSource {

    @Suppress("TooGenericExceptionCaught")
    override fun readAnrRecords(maxRecords: Int): List<AnrRecord> {
        // Build.VERSION_CODES.R is API 30; the provider is a parameter so the level check can be
        // driven without the real device value.
        if (sdkIntProvider() < Build.VERSION_CODES.R) return emptyList()
        return try {
            queryHistoricalExitInfo(maxRecords)
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /**
     * Reads up to [maxRecords] most recent exit records via `getHistoricalProcessExitReasons`,
     * whatever their exit reason. A trace stream that cannot be opened is left `null`.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun queryHistoricalExitInfo(maxRecords: Int): List<AnrRecord> {
        // A missing or unexpected service also gives an empty list rather than an exception.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return emptyList()

        // A null package name means this app's own package and a pid of 0 means every process;
        // records come back whatever their exit reason, so ANR filtering happens elsewhere.
        val infos: List<ApplicationExitInfo> = activityManager.getHistoricalProcessExitReasons(
            null, 0, maxRecords
        )

        // This local shadows the parameter and holds records, not a count.
        val maxRecords = infos.map { info ->
            AnrRecord(
                reason = info.reason,
                timestamp = info.timestamp,
                importance = info.importance,
                description = info.description,
                traceInputStream = runCatching { info.traceInputStream }.getOrNull()
            )
        }

        return maxRecords
    }
}
