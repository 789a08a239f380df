/*
 * On the main thread, hands value to the target's ApplyListener.applyValue with scope as receiver;
 * a target that is not an ApplyListener makes the cast throw.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.ApplyValue
import io.bidmachine.rendering.internal.ApplyListener
import io.bidmachine.rendering.internal.MainThreadRunnable
import kotlinx.coroutines.CoroutineScope

internal class ApplyTask(
    private val target: Any,
    private val scope: CoroutineScope,
    private val value: ApplyValue
) : MainThreadRunnable {

    override fun onRun() {
        with(scope) {
            (target as ApplyListener).applyValue(value)
        }
    }

}
