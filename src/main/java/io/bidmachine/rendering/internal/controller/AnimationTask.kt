/*
 * On the main thread, starts the target's animation with scope as receiver and passes onComplete
 * through to animate.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.adform.AdFormElement
import io.bidmachine.rendering.model.animation.AnimationSpec
import kotlinx.coroutines.CoroutineScope

internal class AnimationTask(
    private val target: Any,
    private val scope: CoroutineScope,
    private val onFailure: () -> Unit,
    private val animation: AnimationSpec,
    private val onComplete: () -> Unit
) : MainThreadRunnable {

    override fun onRun() {
        // If the cast or animate throws, onFailure runs first; runCatching keeps an error from
        // onFailure itself from replacing th, which is rethrown unchanged.
        try {
            with(scope) {
                (target as AdFormElement).animate(true, animation, onComplete)
            }
        } catch (th: Throwable) {
            // report the failure, then let the original error propagate
            runCatching { onFailure() }
            throw th
        }
    }

}
