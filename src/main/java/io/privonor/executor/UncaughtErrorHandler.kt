/*
 * Reports a throwable with this handler's type and the current thread's name, printing its stack
 * trace first when debug is on.
 */
package io.privonor.executor

import io.privonor.utils.debug

internal class UncaughtErrorHandler(
    private val reporter: (JoExecutor.Type, String, Throwable) -> Unit,
    private val type: JoExecutor.Type
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (debug) {
            error.printStackTrace()
        }
        val threadName = Thread.currentThread().name
        reporter.invoke(type, threadName, error)
    }
}
