/*
 * Runs on the main thread and calls notifyComplete on the target, which must be Notifiable.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.internal.Notifiable

internal class FirstNotifyTask(private val target: Any) : MainThreadRunnable {

    override fun onRun() {
        (target as Notifiable).notifyComplete()
    }

}
