/*
 * Schedules, prunes and cancels WorkManager jobs. Each method returns early outside the main
 * process and logs failures instead of rethrowing them. Enqueuing builds a one-time idle-device
 * request under a unique name. Pruning runs only when free space is low or unknown. Cancellation
 * clears both named unique work and tagged work. In the first two methods, a null context or
 * policy throws from its non-null assertion, and that exception is caught and logged.
 */
package io.privonor.core.net

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.privonor.sdk.internal.IdleDeviceWorker
import java.util.concurrent.TimeUnit

/**
 * @hide
 */
object WorkScheduler {
    val TAG = LogTags.WORK_MANAGER

    /**
     * @hide
     */
    @JvmStatic
    fun enqueueIdleDeviceWorker(context: Context?, policy: ExistingWorkPolicy?) {
        if (!ProcessChecker.isMainProcess()) {
            LoggerHolder.logger.value.debug("WorkManager can only be triggered on main process")
                .withTag(TAG)
                .log()
            return
        }
        try {
            // The request waits one minute before its first run and, on retry, backs off linearly
            // from 30 seconds. It uses the same string as tag and unique name, so cancelWorkTasks
            // can reach it either way.
            val idleDeviceWorker =
                OneTimeWorkRequest.Builder(IdleDeviceWorker::class.java).setInitialDelay(1, TimeUnit.MINUTES)
                    .addTag("IdleDeviceWorker")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                    .build()
            // The caller's policy decides what happens when work under this unique name already
            // exists, such as keeping or replacing it.
            WorkManager.getInstance(context!!)
                .enqueueUniqueWork(
                    "IdleDeviceWorker",
                    policy!!,
                    idleDeviceWorker
                )

        } catch (e: Exception) {
            LoggerHolder.logger.value.error("Unable to startIdleDeviceWorker")
                .withError(e)
                .withTag(TAG)
                .log()
        }
    }

    /**
     * @hide
     */
    @JvmStatic
    fun pruneWorkManagerTasks(context: Context?) {
        if (!ProcessChecker.isMainProcess()) {
            LoggerHolder.logger.value.debug("WorkManager can only be triggered on main process")
                .withTag(TAG)
                .log()
            return
        }
        try {
            val freeSpace = DeviceInfo.getFreeSpace()
            // The threshold is 500 * 1024 * 1024 = 524,288,000 bytes, compared as a Long. A null
            // free-space reading also triggers pruning, which deletes records of finished work
            // only.
            if (freeSpace == null || freeSpace < 500 * 1024 * 1024L) {
                WorkManager.getInstance(context!!).pruneWork()
            }
            LoggerHolder.logger.value.trace("WorkManager clean-up done")
                .withTag(TAG)
                .log()
        } catch (e: Exception) {
            LoggerHolder.logger.value.error("Unable to clean up")
                .withError(e)
                .withTag(TAG)
                .log()
        }
    }

    /**
     * @hide
     */
    @JvmStatic
    fun cancelWorkTasks(context: Context?) {
        // A null context returns even before the process check, so nothing is logged.
        if (context == null) {
            return
        }
        if (!ProcessChecker.isMainProcess()) {
            LoggerHolder.logger.value.info("WorkManager can only be cancelled on main process")
                .withTag(LogTags.WORK_CANCELLATION)
                .log()
            return
        }

        try {
            val workManager = WorkManager.getInstance(context)
            // "IdleDeviceWorker" is cancelled both by unique name and by tag, which covers
            // requests enqueued under either.
            workManager.cancelUniqueWork("IdleDeviceWorker")
            workManager.cancelUniqueWork("RUN_TRIGGER")
            workManager.cancelAllWorkByTag("IdleDeviceWorker")
            workManager.cancelAllWorkByTag("TriggerWorker")
            workManager.cancelAllWorkByTag("ReadUploadWorker")
            LoggerHolder.logger.value.info("WorkManager tasks cancelled")
                .withTag(LogTags.WORK_CANCELLATION)
                .log()
        } catch (workException: Exception) {
            LoggerHolder.logger.value.error("Unable to cancel WorkManager tasks")
                .withError(workException)
                .withTag(LogTags.WORK_CANCELLATION)
                .log()
        }
    }
}
