/*
 * Wraps the owner and activity in a DeclineOnboardingAction and hands it to the shared CPU
 * executor instead of running it inline.
 */
package io.privonor.core.net

import android.app.Activity

/** Schedules [DeclineOnboardingAction] onto the SDK CPU executor. */
internal class DeclineOnboardingScheduler(
    private val owner: RewardsConnectRegistrationManagerImpl,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        ExecutorProvider.executorScope.value
            .cpu(DeclineOnboardingAction(owner, activity))
    }
}
