package io.privonor.executor

import java.util.concurrent.Future

/**
 * Cancels a future that has not finished yet and then runs the optional cancel hook.
 */
internal class CancelIfPending(
    private val future: Future<*>,
    private val mayInterrupt: Boolean,
    private val onCancel: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (!future.isDone) {
            // Without interrupt permission a task that is already running is not interrupted.
            future.cancel(mayInterrupt)
            onCancel?.invoke()
        }
    }
}
