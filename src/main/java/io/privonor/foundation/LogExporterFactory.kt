/*
 * Builds a new LogFileCleaner on each invoke from the service's joshi, log file rotator, log file
 * store, executor scope and remote config provider.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class LogExporterFactory(
    private val service: SDKLoggingService
) : () -> LogFileCleaner {

    override fun invoke(): LogFileCleaner {
        return LogFileCleaner(
            service.joshi,
            service.logFileRotator,
            service.logFileStore,
            service.executorScope,
            service.remoteConfigProvider
        )
    }
}
