package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.utils.debug

/**
 * Passes every log item when debug is on, otherwise only INFO items.
 */
internal object DebugLogFilter : Function1<JoeLogger.LogItem, Boolean> {
    override fun invoke(item: JoeLogger.LogItem): Boolean {
        // With debug off, all levels other than INFO are dropped, including higher ones.
        return debug || item.level == LogLevel.INFO
    }
}
