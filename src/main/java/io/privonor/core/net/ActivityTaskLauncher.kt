/*
 * Runs as a no-argument callback that queues a LoginOrRegisterAction, built with false, on the cpu
 * executor and returns Unit without waiting.
 */
package io.privonor.core.net

import android.app.Activity

class ActivityTaskLauncher(private val scopeHolder: RewardsConnectRegistrationManager,
                           private val activity: Activity) : () -> Any? {
    override fun invoke(): Any? {
        JoExecutorHolder.getExecutorScope().value.cpu(
            LoginOrRegisterAction(scopeHolder, activity, false)
        )
        return Unit
    }
}
