package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Lambda-based result handler for successful response completion.
 *
 * Coordinates async response interceptor completion with atomic guards,
 * executor cleanup, and latch countdown for interceptor chain continuation.
 */
internal class ResponseResultHandler(
    private val done: AtomicBoolean,
    private val result: AtomicReference<Any?>,
    private val http: JoHttp,
    private val task: ResponseTimeoutTask,
    private val latch: CountDownLatch
) : (RawResponse) -> Unit {

    override fun invoke(response: RawResponse) = complete(response)

    private fun complete(response: RawResponse) {
        // The done flag is shared with the error handler and the response timeout task. The first
        // completion wins.
        if (done.compareAndSet(false, true)) {
            result.set(response)
            // This runs before the countdown, so the waiting thread resumes only after the result
            // and cleanup.
            http.executor.cpu.remove(Runnable(task))
            latch.countDown()
        }
    }
}
