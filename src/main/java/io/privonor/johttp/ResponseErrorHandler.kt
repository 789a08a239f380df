package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Lambda-based result handler for failed response completion.
 *
 * Routes response interceptor exceptions through the atomic completion
 * system and handles cleanup coordination with timeout mechanisms.
 */
internal class ResponseErrorHandler(
    private val done: AtomicBoolean,
    private val result: AtomicReference<Any?>,
    private val http: JoHttp,
    private val task: ResponseTimeoutTask,
    private val latch: CountDownLatch
) : (Exception) -> Unit {

    override fun invoke(error: Exception) = complete(error)

    private fun complete(error: Exception) {
        // Errors arriving after a success or a timeout are dropped.
        if (done.compareAndSet(false, true)) {
            result.set(error)
            http.executor.cpu.remove(Runnable(task))
            latch.countDown()
        }
    }
}
