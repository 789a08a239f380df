package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds a LogFileWriter whose storage uses a key provider.
 */
internal class LogStoreFactory(
    private val service: SDKLoggingService
) : () -> LogFileWriter {

    override fun invoke(): LogFileWriter {
        val context = service.appContext
        val executorScope = service.executorScope
        val context2 = service.appContext
        val storage = LogFileStorage(LoggerFactory.create(context2))
        val config = service.logConfig
        return LogFileWriter(context, storage, executorScope, config)
    }
}
