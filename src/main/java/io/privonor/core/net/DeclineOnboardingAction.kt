package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException

/**
 * Records that authentication is finished, tracks the "declined" event, and dispatches a
 * <b>failure</b> to every queued listener. Clears [RewardsConnectRegistrationManagerImpl.listeners]
 * after dispatch.
 **/
internal class DeclineOnboardingAction(
    private val owner: RewardsConnectRegistrationManagerImpl,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        // The finished flag is saved before the listeners are notified, so they can read it.
        owner.authenticationFinishedHolder.storage.set("iaf", true)
        owner.eventManager.track(
            activity,
            PlaytimeEvent(
                "playtime_login_onboarding_declined",
                EventOrigin.USER,
            ),
        )

        val failure =
            RewardsConnectRegistrationFailureException(
                Exception("User cancelled."),
            )
        // Every queued listener gets the same failure instance.
        owner.listeners.forEach { it.onFailure(failure) }
        // Clearing after dispatch means a later decline never notifies the same listeners again.
        owner.listeners.clear()
        owner.dismissRegistrationDialog()
    }
}
