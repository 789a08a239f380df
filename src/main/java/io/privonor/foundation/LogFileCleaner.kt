package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.joshi.Joshi
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.utils.Time
import io.privonor.utils.hours
import java.io.File

internal class LogFileCleaner(
    val joshi: Joshi,
    val logFileRotator: LogFileStore,
    val logFileStore: LogFileWriter,
    val executorScope: JoExecutorScope,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider
) {
    /**
     * Null means no scheduled cleanup is valid; LogCleanupTask compares against this value.
     */
    var lastCleanup: Time? = null

    /**
     * Deletes the log files listed by the rotator from disk,
     * flushing any pending content of a file before it is removed.
     */
    fun clearLogFiles() {
        // Cancel any pending scheduled cleanup so it doesn't reschedule itself.
        lastCleanup = null
        // Only files returned by collectFilesToUpload are deleted.
        logFileRotator.collectFilesToUpload().forEach { fileName ->
            synchronized(logFileStore) {
                // Flushes buffered content first so the write doesn't recreate the file after
                // deletion.
                if (!logFileStore.pending[fileName].isNullOrEmpty()) {
                    logFileStore.flush()
                }
                // Holding the lock across flush and delete keeps writers out in between.
                File(logFileStore.context.filesDir, fileName).let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * One hour between scheduled cleanups.
         */
        val cleanupInterval = hours(1L)
    }
}
