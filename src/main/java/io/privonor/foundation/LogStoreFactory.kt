/*
 * Builds a LogFileWriter from the app context, executor scope and log config. Its LogFileStorage
 * is backed by the KeyProvider that LoggerFactory.create returns.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class LogStoreFactory(
    private val service: SDKLoggingService
) : () -> LogFileWriter {

    override fun invoke(): LogFileWriter {
        val context = service.appContext
        val executorScope = service.executorScope
        val storage = LogFileStorage(LoggerFactory.create(context))
        val config = service.logConfig
        return LogFileWriter(context, storage, executorScope, config)
    }
}
