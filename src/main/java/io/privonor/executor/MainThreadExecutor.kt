/*
 * Executes and schedules work on the Android main looper through a Handler. It catches every
 * throwable from the posted code and passes it to the owner's errorHandler, so the exception does
 * not propagate out of the main looper.
 */
package io.privonor.executor

import android.os.Handler
import android.os.Looper
import io.privonor.utils.Time

internal class MainThreadExecutor(onError: NamedErrorHandler) :
    JoExecutor(type = RetryDispatch.type, onError = onError) {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post { runCommandSafely(command, this) }
    }

    override fun schedule(delay: Time, task: () -> Unit) {
        // postDelayed takes milliseconds, so the Time is converted first; a five-second delay
        // becomes 5000.
        handler.postDelayed({ runTaskSafely(task, this) }, delay.toMillis())
    }

    internal companion object {
        private fun runCommandSafely(command: Runnable, owner: MainThreadExecutor) {
            try {
                command.run()
            } catch (t: Throwable) {
                owner.errorHandler.invoke(t)
            }
        }

        private fun runTaskSafely(task: () -> Unit, owner: MainThreadExecutor) {
            try {
                task.invoke()
            } catch (t: Throwable) {
                owner.errorHandler.invoke(t)
            }
        }
    }
}
