package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Lambda-based result handler for exception completion.
 *
 * Mirrors RequestResultHandler but specifically handles Exception instances
 * for error propagation in the async interceptor flow.
 */
internal class ExceptionResultHandler(
    private val done: AtomicBoolean,
    private val result: AtomicReference<Any?>,
    private val http: JoHttp,
    private val task: TimeoutTask,
    private val latch: CountDownLatch
) : (Exception) -> Unit {

    override fun invoke(error: Exception) = complete(error)

    private fun complete(error: Exception) {
        // This shares the done flag with the success handler and the timeout task. Only the first
        // completion is recorded.
        if (done.compareAndSet(false, true)) {
            result.set(error)
            http.executor.cpu.remove(Runnable(task))
            // The count goes down after the result is set, so the waiter never sees a null result.
            latch.countDown()
        }
    }
}
