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
            // Without interrupt permission the future keeps running; only the hook is invoked.
            if (mayInterrupt) {
                future.cancel(true)
            }
            onCancel?.invoke()
        }
    }
}
