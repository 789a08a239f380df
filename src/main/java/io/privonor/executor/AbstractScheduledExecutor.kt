/*
 * Extends a scheduled thread pool so failures of executed tasks, including ones held inside their
 * futures, reach the error handler; it also adds a schedule overload that takes a Time delay.
 */
package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Captures throwables from executed tasks before handing them to the error handler. */
internal abstract class AbstractScheduledExecutor(
    corePoolSize: Int,
    internal val errorHandler: UncaughtErrorHandler
) : ScheduledThreadPoolExecutor(corePoolSize), AutoCloseable {
    override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)
        var error = t
        // A future keeps its task's exception, so t is null here; calling get() on a finished
        // future rethrows that failure.
        if (error == null && runnable is Future<*>) {
            try {
                if (runnable.isDone) {
                    runnable.get()
                }
            } catch (ce: CancellationException) {
                error = ce
            } catch (ee: ExecutionException) {
                // Unwraps to the task's own exception; a null cause means nothing is reported.
                error = ee.cause
            } catch (ie: InterruptedException) {
                // Restores the interrupt flag that get() cleared; no error is reported.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) {
            try {
                errorHandler.invoke(error)
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
    }

    override fun close() {
        androidx.documentfile.provider.b.a(this)
    }

    open fun schedule(delay: Time, task: () -> Unit) {
        super.schedule(
            Runnable {
                task.invoke()
            },
            delay.toMillis(),
            TimeUnit.MILLISECONDS
        )
    }
}
