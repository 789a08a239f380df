/*
 * Builds a new LogWriter on each invoke from the service's joshi, executor scope, log file rotator
 * and log file store.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class LogWriterFactory(
    private val service: SDKLoggingService
) : () -> LogWriter {

    override fun invoke(): LogWriter {
        return LogWriter(
            service.joshi,
            service.executorScope,
            service.logFileRotator,
            service.logFileStore
        )
    }
}
