package io.privonor.johttp

import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Lambda-based timeout task for async interceptor timeout handling.
 *
 * Executed if the async interceptor doesn't complete within the
 * configured timeout. Uses atomic guard to signal single timeout
 * completion and prevents conflict with successful completion.
 */
internal class TimeoutTask(
    private val done: AtomicBoolean,
    private val result: AtomicReference<Any?>,
    private val interceptor: AsyncInterceptor,
    private val latch: CountDownLatch
) : () -> Unit {

    override fun invoke() {
        // If a handler already finished, the timeout does nothing and the earlier result stands.
        if (done.compareAndSet(false, true)) {
            // The timeout is reported as SocketTimeoutException, so callers handle it like a
            // network timeout.
            result.set(
                SocketTimeoutException(
                    "Async interceptor timed out after ${interceptor.timeout.toMillis()}ms"
                )
            )
            latch.countDown()
        }
    }
}
