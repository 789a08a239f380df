/*
 * When run, calls start on the target, which must be a TimedListener or the cast throws
 * ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.TimedListener

class InvokeERunnableH(target: Any) : MainThreadRunnable {
    private val target: Any = target
    override fun onRun() {
        (target as TimedListener).start()
    }
}
