/*
 * Holds a task and a string: onRun casts the task to ResponseStepTask and calls execute with that
 * string.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.ResponseStepTask
import kotlinx.coroutines.CoroutineScope

class DispatchStringRunnable(
    private val task: Any,
    private val scope: CoroutineScope,
    private val value: String,
) : MainThreadRunnable {

    /**
     * A task of any other type makes this cast throw ClassCastException.
     */
    override fun onRun() {
        (task as ResponseStepTask).execute(value)
    }

}
