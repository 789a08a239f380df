/*
 * Turns crash-report rows into unique one-time WorkManager jobs that run CrashReportUploadWorker.
 * Every public entry point goes through enqueueWork. It builds a request that needs a network
 * connection and backs off exponentially, stores the row id and event id as input data, and hands
 * the request to the persistent transport under the name from workName. The immediate and bulk
 * paths use KEEP. The worker's rescheduling path uses APPEND_OR_REPLACE so that its request is
 * chained instead of discarded.
 */
package com.moloco.sdk.internal.error.crash.delivery

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import java.util.concurrent.TimeUnit

/**
 * Enqueues crash-report deliveries to WorkManager.
 *
 * Each event has a unique work name keyed by `eventId`, so a double-enqueue with
 * KEEP collapses to a single delivery. [enqueueAllPending] re-enqueues every
 * pending report.
 */
internal class CrashReportDeliveryImpl(
    private val persistentWorker: PersistentTransport,
    private val repository: CrashReportRepository,
    /** Clock used to compute the delay of pending reports. */
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : CrashReportDelivery {
    // No initial delay is set, so the job can run as soon as a network connection is available. A
    // repeat call for an eventId whose job is still queued is ignored.
    override fun enqueue(rowId: Long, eventId: String) {
        enqueueWork(rowId, eventId, delayMillis = 0L, policy = ExistingWorkPolicy.KEEP)
    }

    override fun enqueueWithDelay(rowId: Long, eventId: String, delayMillis: Long) {
        // KEEP would ignore this request while the existing work is unfinished.
        enqueueWork(rowId, eventId, delayMillis, policy = ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    // Queries the repository once with the current time, then enqueues each returned report with a
    // delay measured to its sendTimeMillis. For example, a report due 5000 ms from now gets an
    // initial delay of about 5000 ms. A report whose send time has passed is coerced to 0 and runs
    // with no delay. An empty list enqueues nothing.
    suspend override fun enqueueAllPending() {
        val now = nowMillis()
        val pending = repository.getPendingReports(now = now)
        for (crash in pending) {
            val delayMs = (crash.sendTimeMillis - nowMillis()).coerceAtLeast(0L)
            enqueueWork(
                rowId = crash.id,
                eventId = crash.eventId,
                delayMillis = delayMs,
                policy = ExistingWorkPolicy.KEEP,
            )
        }
    }

    private fun enqueueWork(
        rowId: Long,
        eventId: String,
        delayMillis: Long,
        policy: ExistingWorkPolicy,
    ) {
        // Any failure while building or enqueueing the request is logged and swallowed, so callers
        // get no signal that the job was not scheduled.
        try {
            // Retries that the worker returns start at 30 s and then grow exponentially (30 s, 60
            // s, 120 s, …).
            val request =
                OneTimeWorkRequestBuilder<CrashReportUploadWorker>()
                    .setConstraints(
                        Constraints
                            .Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    ).setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        RETRY_BACKOFF_MILLIS,
                        TimeUnit.MILLISECONDS,
                    ).setInputData(
                        workDataOf(
                            CrashReportUploadWorker.ROW_ID_KEY to rowId,
                            CrashReportUploadWorker.EVENT_ID_KEY to eventId,
                        ),
                    ).apply {
                        // Only positive delays are applied. Zero or negative values leave the job
                        // able to run at once.
                        if (delayMillis > 0L) {
                            setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                        }
                    }.build()
            persistentWorker.enqueueUnique(
                uniqueWorkName = workName(eventId),
                policy = policy,
                workRequest = request,
            )
        } catch (e: Throwable) {
            // Swallow: crash reporting is best-effort.
            MolocoLogger.error(TAG, "Failed to enqueue crash report delivery", e)
        }
    }

    companion object {
        const val TAG = "CrashReportDelivery"
        const val RETRY_BACKOFF_MILLIS = 30_000L
        const val WORK_NAME_PREFIX = "moloco_crash_report_"

        /**
         * For example, eventId "abc" gives "moloco_crash_report_abc". The same eventId always maps
         * to the same unique work name.
         */
        fun workName(eventId: String): String = "$WORK_NAME_PREFIX$eventId"
    }
}
