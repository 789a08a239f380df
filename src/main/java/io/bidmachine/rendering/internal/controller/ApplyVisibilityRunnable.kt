/*
 * Holds a visibility value for a target object and applies it through
 * VisibilityTarget.applyVisibility when run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.utils.VisibilityTarget
import kotlinx.coroutines.CoroutineScope

class ApplyVisibilityRunnable(
    target: Any,
    scope: CoroutineScope,
    visible: Boolean,
) : MainThreadRunnable {
    private val target: Any = target
    private val scope: CoroutineScope = scope
    private val visible: Boolean = visible

    /**
     * target must implement VisibilityTarget, otherwise the cast throws ClassCastException from
     * inside onRun.
     */
    override fun onRun() {
        (target as VisibilityTarget).applyVisibility(visible)
    }
}
