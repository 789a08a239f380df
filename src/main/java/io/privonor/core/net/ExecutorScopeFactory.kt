/*
 * Creates the executor scope named io.privonor.playtime.EXEC and sends uncaught exceptions to
 * UncaughtExceptionLogger.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutorScope

internal object ExecutorScopeFactory : () -> JoExecutorScope {
    override fun invoke(): JoExecutorScope =
        JoExecutorScope.create("io.privonor.playtime.EXEC", exceptionHandler = UncaughtExceptionLogger)
}
