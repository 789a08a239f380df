package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.moloco.sdk.internal.MolocoLogger

/**
 * WorkManager [CoroutineWorker] that delivers a single persisted crash report and
 * maps the delivery outcome to success/failure/retry, rescheduling when a retry
 * deadline is given.
 */
@Suppress("TooManyFunctions")
internal class CrashReportUploadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): Result =
        try {
            // A missing row id reads as NO_ROW_ID; a missing event id reads as null, and either
            // makes the run a no-op success once delivery is enabled.
            val rowId = inputData.getLong(ROW_ID_KEY, NO_ROW_ID)
            val eventId = inputData.getString(EVENT_ID_KEY)

            // The setting is read again on every attempt, so a later config change stops or
            // releases queued work without re-enqueueing it.
            when (CrashReportDeliverySettings.getEnabled(applicationContext)) {
                false -> {
                    MolocoLogger.info(TAG, "Crash report delivery disabled by last-known config — stopping")
                    // Failure rather than retry, so a disabled config does not keep waking the
                    // worker up.
                    Result.failure()
                }

                null -> {
                    // No config seen yet: retry until one arrives, giving up after MAX_ATTEMPTS.
                    MolocoLogger.info(TAG, "Crash report delivery deferred — config not yet known")
                    if (runAttemptCount >= MAX_ATTEMPTS) Result.failure() else Result.retry()
                }

                true -> {
                    // Input without both ids cannot name a report, so the work ends as a success
                    // instead of retrying forever.
                    if (rowId == NO_ROW_ID || eventId == null) {
                        Result.success()
                    } else {
                        dispatchOutcome(
                            CrashReportDependencies.deliveryFactory(applicationContext).deliver(rowId, "workmanager"),
                            rowId,
                            eventId,
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            MolocoLogger.error(TAG, "Crash report delivery attempt failed", e)
            // Any throw during an attempt shares the same cap as the waiting-for-config branch: at
            // the tenth run the work fails for good.
            if (runAttemptCount >= MAX_ATTEMPTS) Result.failure() else Result.retry()
        }


    private fun dispatchOutcome(
        outcome: DeliveryOutcome,
        rowId: Long,
        eventId: String,
    ): Result =
        when (outcome) {
            is DeliveryOutcome.Success -> Result.success()
            is DeliveryOutcome.Dropped -> {
                MolocoLogger.info(TAG, "Crash report dropped: ${outcome.reason}")
                // A dropped report will never be delivered, so retrying it would only waste runs;
                // success ends the work.
                Result.success()
            }

            is DeliveryOutcome.Retry ->
                enqueueOrRetry(rowId, eventId, outcome.retryAfterMillis)
        }

    /**
     * Schedules the next attempt for [retryAfterMillis] via
     * [CrashReportDelivery.enqueueWithDelay] and finishes this run successfully.
     * A missing or past deadline falls back to a WorkManager retry (backoff).
     */
    internal fun enqueueOrRetry(
        rowId: Long,
        eventId: String,
        retryAfterMillis: Long?,
    ): Result {
        val now = System.currentTimeMillis()
        // A deadline equal to now or earlier is treated like a missing one, which also keeps
        // delayMillis strictly positive below.
        return if (retryAfterMillis != null && retryAfterMillis > now) {
            CrashReportDependencies.repositoryFactory(applicationContext).enqueueWithDelay(
                rowId = rowId,
                eventId = eventId,
                delayMillis = retryAfterMillis - now,
            )
            // Success here only finishes this run; the delayed request enqueued above carries the
            // next attempt under the same work name.
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        const val TAG = "CrashReportUploadWorker"
        /**
         * Sentinel for the input key being absent; a real row id must never equal it.
         */
        const val NO_ROW_ID = -1L

        /** Total attempts (WM runAttemptCount) before giving up, e.g. while awaiting config. */
        const val MAX_ATTEMPTS = 10

        const val ROW_ID_KEY = "crash_report_row_id"
        const val EVENT_ID_KEY = "crash_report_event_id"
    }
}
