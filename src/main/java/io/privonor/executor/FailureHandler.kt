/*
 * Completes a call with an error at most once: the first caller to flip the completed flag removes
 * the task from scope.cpu and hands an ErrorDispatch to cpuExecutor, and later calls do nothing.
 */
package io.privonor.executor

import java.util.concurrent.atomic.AtomicBoolean

internal class FailureHandler(
    private val completed: AtomicBoolean,
    private val call: AsyncCall<*>,
    private val task: Runnable
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        if (completed.compareAndSet(false, true)) {
            call.scope.cpu.remove(task)
            call.cpuExecutor.invoke(ErrorDispatch(call, error))
        }
    }
}
