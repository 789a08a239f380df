/*
 * Builds a callback-based operation with a timeout: fluent setters choose the executors and
 * handlers, then register starts it. register schedules the timeout on scope.cpu and runs the
 * wrapped operation on ioExecutor. One completion flag is shared by the timeout runnable, the
 * success and failure handlers and the returned cancel handle.
 */
package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.atomic.AtomicBoolean

internal class AsyncCall<R>(
    internal val scope: JoExecutorScope,
    internal val timeout: Time
) {
    var ioExecutor: JoExecutor = scope.io
    var cpuExecutor: JoExecutor = scope.cpu
    var onSuccessCallback: ((R) -> Unit)? = null
    var onFailureCallback: ((Exception) -> Unit)? = null
    var onTimeoutCallback: (() -> Unit)? = null

    fun runOn(executor: JoExecutor): AsyncCall<R> {
        this.ioExecutor = executor
        return this
    }

    fun dispatchOn(executor: JoExecutor): AsyncCall<R> {
        this.cpuExecutor = executor
        return this
    }

    fun onSuccess(cb: (R) -> Unit): AsyncCall<R> {
        this.onSuccessCallback = cb
        return this
    }

    fun onFailure(cb: (Exception) -> Unit): AsyncCall<R> {
        this.onFailureCallback = cb
        return this
    }

    fun onTimeout(cb: () -> Unit): AsyncCall<R> {
        this.onTimeoutCallback = cb
        return this
    }

    fun register(register: ((R) -> Unit, (Exception) -> Unit) -> Unit): Cancellable {
        val completed = AtomicBoolean(false)

        val timeoutRunnable = Runnable { completed.cancelIfPending(this) }

        // The timer always uses scope.cpu, not cpuExecutor, so dispatchOn changes only where the
        // timeout callback itself runs.
        scope.cpu.schedule(timeout, timeoutRunnable::run)

        val success = ResultHandler(completed, this, timeoutRunnable)
        val failure = FailureHandler(completed, this, timeoutRunnable)

        val callback = GuardedCall(register, success, failure)

        ioExecutor(callback)

        return CancellableCall(completed, this, timeoutRunnable)
    }

    private fun AtomicBoolean.cancelIfPending(call: AsyncCall<*>) {
        // The timeout task is queued only if the flag is still false. Flipping the flag first
        // means the task is queued at most once.
        if (compareAndSet(false, true)) {
            val task = TimeoutTask(call)
            call.cpuExecutor(task)
        }
    }
}
