/*
 * Holds a clickable flag for a target object and applies it through ClickResolver.setClickable
 * when run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ClickResolver
import io.bidmachine.rendering.internal.MainThreadRunnable
import kotlinx.coroutines.CoroutineScope

class ApplyFlagRunnable(
    target: Any,
    scope: CoroutineScope,
    flag: Boolean,
) : MainThreadRunnable {
    private val target: Any = target
    private val scope: CoroutineScope = scope
    private val flag: Boolean = flag

    /**
     * target must implement ClickResolver, otherwise the cast throws ClassCastException from
     * inside onRun.
     */
    override fun onRun() {
        (target as ClickResolver).setClickable(flag)
    }
}
