/*
 * On the main thread, casts the target to TimedListener and passes time to onTimed, with scope as
 * the implicit receiver.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.TimedListener
import kotlinx.coroutines.CoroutineScope

internal class TimedTask(
    private val target: Any,
    private val scope: CoroutineScope,
    private val time: Long
) : MainThreadRunnable {

    override fun onRun() {
        with(scope) {
            (target as TimedListener).onTimed(time)
        }
    }

}
