/*
 * Flushes the log file store, then clears the uploader's lastFlush and calls flush(true) on it, in
 * that order.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class LogShutdownHandler(
    private val service: SDKLoggingService
) : () -> Unit {

    override fun invoke() {
        service.logFileStore.flush()
        val logUploader = service.logBackendSender
        logUploader.lastFlush = null
        logUploader.flush(true)
    }
}
