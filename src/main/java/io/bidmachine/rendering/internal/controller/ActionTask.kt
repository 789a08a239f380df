/*
 * On the main thread, casts the target to Actionable and calls execute with scope as the implicit
 * receiver; any other target makes the cast throw.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Actionable
import io.bidmachine.rendering.internal.MainThreadRunnable
import kotlinx.coroutines.CoroutineScope

internal class ActionTask(
    private val target: Any,
    private val scope: CoroutineScope
) : MainThreadRunnable {

    override fun onRun() {
        with(scope) {
            (target as Actionable).execute()
        }
    }

}
