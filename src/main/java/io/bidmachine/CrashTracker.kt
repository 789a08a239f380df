/*
 * Runs the crash-reporting cycle at SDK start. On a background coroutine it either sends every
 * crash file left by an earlier process or, when tracking is disabled, deletes the crash
 * directory. On the calling thread it installs BidMachineExceptionHandler as the default
 * uncaught-exception handler, chaining the current one; that handler writes the files read on the
 * next launch. An atomic flag keeps the handler from being installed more than once per process.
 */
package io.bidmachine

import android.content.Context

import androidx.annotation.VisibleForTesting

import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.util.Base64Utils
import io.bidmachine.util.SdkDispatchers
import io.bidmachine.util.file.FileUtils
import io.bidmachine.utils.EventMessages

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Reports crash metadata saved by [BidMachineExceptionHandler] on the next SDK launch.
 */
internal object CrashTracker {

    private val dispatchers = SdkDispatchers.get()
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.background)
    private val crashTrackerStarted = AtomicBoolean(false)

    @JvmStatic
    fun reportAndInit(context: Context, crashSignalConfig: SdkCrashSignalConfig) {
        val appContext = context.applicationContext
        scope.launch {
            runCatching {
                if (crashSignalConfig.crashTrackingEnabled) {
                    reportPendingCrashes(appContext)
                } else {
                    FileUtils.deleteDir(crashDir(appContext))
                }
            }
        }

        // compareAndSet lets only the first enabled call install the handler; a second install
        // would wrap this SDK's own handler and save each crash twice.
        if (crashSignalConfig.crashTrackingEnabled && crashTrackerStarted.compareAndSet(false, true)) {
            runCatching {
                Thread.setDefaultUncaughtExceptionHandler(
                    BidMachineExceptionHandler(appContext, Thread.getDefaultUncaughtExceptionHandler())
                )
            }
        }
    }

    @VisibleForTesting
    fun reportPendingCrashes(applicationContext: Context) {
        crashFiles(applicationContext).forEach { file ->
            if (file.isFile) {
                // Files that cannot be read or parsed are skipped without deletion, so they stay
                // on disk for later launches.
                val content = FileUtils.readTextOrNull(file) ?: return@forEach
                val crash = parseCrash(content) ?: return@forEach
                trackCrash(crash)
                // Deleted only after trackCrash returns, so each saved crash is sent once per
                // successful pass.
                file.delete()
            }
        }
    }

    /**
     * Missing timestamps fall back to 0 and missing messages to the shared defaults, e.g. a file
     * holding only message=X reports 0, 0, X and Unknown.
     */
    private fun trackCrash(crash: Map<String, String>) {
        BidMachineTrackingObject().trackEvent(
            TrackEventType.CrashReport,
            crash[CRASH_FILE_KEY_START_MS]?.let(Base64Utils::parseLong) ?: 0L,
            crash[CRASH_FILE_KEY_FINISH_MS]?.let(Base64Utils::parseLong) ?: 0L,
            null,
            null,
            EventMessages.create(
                crash[CRASH_FILE_KEY_MESSAGE] ?: CRASH_DEFAULT_MESSAGE,
                crash[CRASH_FILE_KEY_EXTENDED_MESSAGE] ?: CRASH_DEFAULT_EXTENDED_MESSAGE
            )
        )
    }
}
