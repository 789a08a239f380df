/*
 * Runs a task and absorbs interruption and cancellation: an interrupt, including interrupted I/O,
 * sets the thread's interrupt flag again so callers can still see it, while a cancellation is
 * dropped silently.
 */
package io.privonor.executor

import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

internal class InterruptSafeTask(private val task: () -> Unit) : () -> Unit {
    override fun invoke() {
        try {
            task.invoke()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } catch (e: InterruptedIOException) {
            Thread.currentThread().interrupt()
        } catch (e: CancellationException) {
            // Cancelled tasks are ignored
        }
    }
}
