package io.privonor.logging

import io.privonor.logger.JoeLogger

/**
 * Thin entry point that forwards every record to the shared service without filtering.
 */
class SDKLogging(
    private val sdkLoggingService: SDKLoggingService
) {

    /**
     * Records [logItem] through the logging service.
     */
    fun recordLog(logItem: JoeLogger.LogItem) {
        sdkLoggingService.recordLog(logItem)
    }
}
