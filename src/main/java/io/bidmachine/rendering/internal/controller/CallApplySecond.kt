/*
 * Wraps a listener so that running onRun calls its onApply.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ApplyListener
import io.bidmachine.rendering.internal.MainThreadRunnable

class CallApplySecond(
    private val listener: Any,
) : MainThreadRunnable {

    /**
     * A listener that isn't an ApplyListener makes this cast throw ClassCastException.
     */
    override fun onRun() {
        (listener as ApplyListener).onApply()
    }

}
