/*
 * Completes a call with a result at most once: the first caller to flip the completed flag removes
 * the task from scope.cpu and queues a ResultDispatch on cpuExecutor, and later calls do nothing.
 */
package io.privonor.executor

import java.util.concurrent.atomic.AtomicBoolean

internal class ResultHandler<SuccessT>(
    private val completed: AtomicBoolean,
    val call: AsyncCall<SuccessT>,
    val task: Runnable
) : (SuccessT) -> Unit {
    override fun invoke(result: SuccessT) {
        if (completed.compareAndSet(false, true)) {
            call.scope.cpu.remove(task)
            call.cpuExecutor.invoke(ResultDispatch(call, result))
        }
    }
}
