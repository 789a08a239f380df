package io.privonor.johttp

import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Lambda-based timeout task for async response interceptor timeout handling.
 *
 * Creates a SocketTimeoutException if the response interceptor doesn't
 * complete within the configured timeout, preventing indefinite blocking
 * in the interceptor chain.
 */
internal class ResponseTimeoutTask(
    private val done: AtomicBoolean,
    private val result: AtomicReference<Any?>,
    private val interceptor: AsyncResponseInterceptor2,
    private val latch: CountDownLatch
) : () -> Unit {

    override fun invoke() {
        // A response that completes first makes this a no-op.
        if (done.compareAndSet(false, true)) {
            result.set(
                SocketTimeoutException(
                    "Async response interceptor timed out after ${interceptor.timeout.toMillis()}ms"
                )
            )
            // Without this countdown, a waiter with no result would block until it hits its own
            // limit.
            latch.countDown()
        }
    }
}
