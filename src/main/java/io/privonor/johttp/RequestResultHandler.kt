package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Lambda-based result handler for successful request completion.
 *
 * Uses atomic guard to ensure single completion and coordinates
 * with timeout task and HTTP executor for cleanup.
 */
internal class RequestResultHandler(
    private val done: AtomicBoolean,
    private val result: AtomicReference<Any?>,
    private val http: JoHttp,
    private val task: TimeoutTask,
    private val latch: CountDownLatch
) : (Request) -> Unit {

    override fun invoke(request: Request) = complete(request)

    private fun complete(request: Request) {
        // The first of success, error or timeout to get here wins. Every later completion is
        // ignored, so the result is set once.
        if (done.compareAndSet(false, true)) {
            result.set(request)

            http.executor.cpu.remove(Runnable(task))

            // The result is stored before the countdown, so a thread woken by the latch reads it.
            latch.countDown()
        }
    }
}
