/*
 * Log filter predicate that passes every item while debug is on, and otherwise only items of level
 * INFO or above.
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.utils.debug

internal object DebugLogFilter2 : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        val logItem = o as JoeLogger.LogItem
        return debug || logItem.level >= LogLevel.INFO
    }
}
