/*
 * Carries a nullable integer to a receiver: onRun casts the receiver to IntegerReceiver and passes
 * the value on, null included.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.IntegerReceiver
import io.bidmachine.rendering.internal.MainThreadRunnable
import kotlinx.coroutines.CoroutineScope

class DispatchIntegerRunnable(
    private val receiver: Any,
    private val scope: CoroutineScope,
    private val value: Int?,
) : MainThreadRunnable {

    /**
     * A receiver of any other type makes this cast throw ClassCastException.
     */
    override fun onRun() {
        (receiver as IntegerReceiver).receive(value)
    }

}
