/*
 * When run, calls applyChange on the target, which must be an ApplyListener or the cast throws
 * ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ApplyListener
import io.bidmachine.rendering.internal.MainThreadRunnable

class InvokeNRunnableD(target: Any) : MainThreadRunnable {
    private val target: Any = target
    override fun onRun() {
        (target as ApplyListener).applyChange()
    }
}
