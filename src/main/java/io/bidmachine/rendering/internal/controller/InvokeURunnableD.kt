/*
 * Runs execute on a ResponseStep when run; any other kind of target makes the cast throw
 * ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.ResponseStep

class InvokeURunnableD(target: Any) : MainThreadRunnable {
    private val target: Any = target
    override fun onRun() {
        (target as ResponseStep).execute()
    }
}
