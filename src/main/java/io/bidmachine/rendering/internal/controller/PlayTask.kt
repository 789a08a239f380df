/*
 * On the main thread, casts the target to Playable and calls play with scope as the implicit
 * receiver.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.Playable
import kotlinx.coroutines.CoroutineScope

internal class PlayTask(
    private val target: Any,
    private val scope: CoroutineScope
) : MainThreadRunnable {

    override fun onRun() {
        with(scope) {
            (target as Playable).play()
        }
    }

}
