/*
 * Logs an exception that escaped the executor scope as an info-level entry. The executor type and
 * name are added as data, and the throwable is attached as the error.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutor

/**
 * Logs an uncaught exception that escaped the executor scope.
 */
internal object UncaughtExceptionLogger : (JoExecutor.Type, String, Throwable) -> Unit {
    override fun invoke(type: JoExecutor.Type, name: String, error: Throwable) {
        LoggerProvider.logger.value.info("Uncaught exception in executor scope")
            .withData(
                "Type" to type,
                "Name" to name
            )
            .withError(error)
            .log()
    }
}
