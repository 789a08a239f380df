package io.bidmachine.rendering.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * Runnable that triggers a target action once the countdown reaches zero.
 *
 * Thread-safe through AtomicInteger.
 *
 * @param taskCount Number of expected completion checks before triggering action
 * @param target The action to execute when all tasks complete
 */
class CountdownRunnable(
    taskCount: Int,
    private val target: Runnable
) : Runnable {

    private val remainingCount = AtomicInteger(taskCount)

    override fun run() {
        // Runs target on the call that brings the count to zero and on every later call, since the
        // count keeps going negative; with taskCount 2 the second and third calls both run it.
        val remaining = remainingCount.decrementAndGet()
        if (remaining > 0) return

        target.run()
    }
}
