/*
 * Signals a timed-out call. The timeout callback takes precedence; otherwise the failure callback
 * gets a TimeoutException such as "Timed out after 3000ms". If neither is set, nothing happens.
 */
package io.privonor.executor

import java.util.concurrent.TimeoutException

internal class TimeoutTask(private val call: AsyncCall<*>) : () -> Unit {
    override fun invoke() {
        when {
            call.onTimeoutCallback != null -> call.onTimeoutCallback?.invoke()

            call.onFailureCallback != null -> call.onFailureCallback?.invoke(
                TimeoutException("Timed out after ${call.timeout.toMillis()}ms")
            )
        }
    }
}
