/*
 * Builds a new LogFileStore from the service's application context each time it is invoked.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class LogRotatorFactory(
    private val service: SDKLoggingService
) : () -> LogFileStore {

    override fun invoke(): LogFileStore {
        return LogFileStore(
            service.appContext
        )
    }
}
