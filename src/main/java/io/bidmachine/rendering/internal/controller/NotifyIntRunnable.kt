/*
 * Holds an optional Int and passes it to the target's IntReceiver.onValue when run, null included.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.IntReceiver
import io.bidmachine.rendering.internal.MainThreadRunnable
import kotlinx.coroutines.CoroutineScope

class NotifyIntRunnable(
    target: Any,
    scope: CoroutineScope,
    value: Int?,
) : MainThreadRunnable {
    private val target: Any = target
    private val scope: CoroutineScope = scope
    private val value: Int? = value

    /**
     * target must implement IntReceiver, otherwise the cast throws ClassCastException.
     */
    override fun onRun() {
        (target as IntReceiver).onValue(value)
    }
}
