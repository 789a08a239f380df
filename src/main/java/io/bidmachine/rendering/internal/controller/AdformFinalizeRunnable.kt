/*
 * Hides a cached AdFormElement using an animation spec when run, and sends any failure to an error
 * callback before letting that failure propagate.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.adform.AdFormElement
import io.bidmachine.rendering.model.animation.AnimationSpec
import kotlinx.coroutines.CoroutineScope

class AdformFinalizeRunnable(
    target: Any,
    scope: CoroutineScope,
    onError: () -> Unit,
    spec: AnimationSpec,
    onEnd: () -> Unit,
) : MainThreadRunnable {
    private val target: Any = target
    private val scope: CoroutineScope = scope
    private val onError: () -> Unit = onError
    private val spec: AnimationSpec = spec
    private val onEnd: () -> Unit = onEnd
    override fun onRun() {
        // The cast throws ClassCastException if target is not an AdFormElement, and that is caught
        // below like a failure inside hide, so onError runs in both cases.
        try {
            (target as AdFormElement).hide(false, spec, onEnd)
        } catch (t: Throwable) {
            // Let the error callback run, ignoring its own failure, then rethrow the original error
            try {
                onError.invoke()
            } catch (ignored: Throwable) {
            }
            throw t
        }
    }
}
