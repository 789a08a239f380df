/*
 * Builds a JoeLogger that runs on the cpu executor and writes to logcat under the default tag,
 * filtered by DebugLogFilter.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutorScope
import io.privonor.logger.JoeLogger
import io.privonor.logger.withLogCatLogging

object LoggerProvider : () -> Any? {
    override fun invoke(): Any? {
        val executorScope: JoExecutorScope by JoExecutorHolder.getExecutorScope()
        val logger = JoeLogger(runOn = executorScope.cpu)
        logger.withLogCatLogging(LogTags.DEFAULT.label, DebugLogFilter)
        return logger
    }
}
