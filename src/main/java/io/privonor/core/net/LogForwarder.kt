package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.logging.SDKLogging

/**
 * Default log listener that integrates:
 * - [SDKLogging] for structured event recording, and
 * - [ErrorSink] for exception monitoring.
 *
 * This class forwards every [JoeLogger.LogItem] to the SDK’s internal
 * logging system and, if available, reports error-level logs to the active
 * [ErrorSink].
 *
 * @property logging The currently registered [SDKLogging] implementation.
 * @property sdkContext Provides the holder for the active [ErrorSink] instance.
 */
internal class LogForwarder(
    private val logging: SDKLogging,
    private val sdkContext: LoggingBootstrap,
) : (JoeLogger.LogItem) -> Unit {

    /**
     * Every item is recorded. Only ERROR and higher levels also go to the current error listener,
     * if one is set.
     */
    override fun invoke(item: JoeLogger.LogItem) {
        logging.recordLog(item)
        val sentryListener = sdkContext.sentryLogContextListener
        if (item.level >= LogLevel.ERROR) {
            // Tags are joined as a list string, so tags a and b give "[a, b]". With no tags the
            // category is "Unknown".
            sentryListener.sentryLogContextHolder.currentErrorListener.get()?.report(
                if (item.tags.isNotEmpty()) item.tags.toList().toString() else "Unknown",
                item.message
            )
        }
    }
}
