/*
 * On the main thread, passes start, end and rate unchanged to the target's Seekable.update with
 * scope as receiver; a non-Seekable target makes the cast throw.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.Seekable
import kotlinx.coroutines.CoroutineScope

internal class ProgressTask(
    private val target: Any,
    private val scope: CoroutineScope,
    private val start: Long,
    private val end: Long,
    private val rate: Float
) : MainThreadRunnable {

    override fun onRun() {
        with(scope) {
            (target as Seekable).update(start, end, rate)
        }
    }

}
