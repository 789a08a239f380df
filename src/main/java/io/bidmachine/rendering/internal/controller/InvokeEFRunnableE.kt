/*
 * When run, calls stop on the target, which must be a TimedListener or the cast throws
 * ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.TimedListener

class InvokeEFRunnableE(target: Any) : MainThreadRunnable {
    private val target: Any = target
    override fun onRun() {
        (target as TimedListener).stop()
    }
}
