/*
 * Lazily creates one shared executor scope through ExecutorScopeFactory and exposes its IO
 * executor for running tasks.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutor

internal object JoExecutorHolder {
    val executorScope = lazy(ExecutorScopeFactory)

    fun getIoExecutor(): JoExecutor {
        return executorScope.value.io
    }

    fun runOnIo(t: () -> Unit) {
        executorScope.value.io(t)
    }
}
