/*
 * Wraps an object so that running onRun calls its onNotify.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.Notifiable

class NotifyPhaseRunnable(
    private val notifiable: Any,
) : MainThreadRunnable {

    /**
     * An object that isn't Notifiable makes this cast throw ClassCastException.
     */
    override fun onRun() {
        (notifiable as Notifiable).onNotify()
    }

}
