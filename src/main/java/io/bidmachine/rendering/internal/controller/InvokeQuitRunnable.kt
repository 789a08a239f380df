/*
 * Calls quit on a stored object when onRun runs, after casting it to Quittable.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.utils.Quittable
import kotlinx.coroutines.CoroutineScope

class InvokeQuitRunnable(
    private val quittable: Any,
    private val scope: CoroutineScope,
) : MainThreadRunnable {

    /**
     * The cast throws ClassCastException if the object isn't Quittable.
     */
    override fun onRun() {
        (quittable as Quittable).quit()
    }

}
