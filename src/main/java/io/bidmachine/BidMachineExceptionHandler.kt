package io.bidmachine

import android.content.Context

import kotlin.system.exitProcess

/**
 * Saves exception info into a crash file so it can be reported on the next SDK launch, then passes the exception on
 * to the base handler.
 */
class BidMachineExceptionHandler(
    private val applicationContext: Context,
    private val baseUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {

        // A failure while saving must not stop the exception from reaching the base handler.
        runCatching {
            saveCrashToFile(throwable, applicationContext)
        }

        if (baseUncaughtExceptionHandler != null) {
            baseUncaughtExceptionHandler.uncaughtException(thread, throwable)
        } else {
            // With no previous handler to delegate to, the process is ended here so the crashed
            // thread does not leave it running.
            exitProcess(1)
        }
    }
}
