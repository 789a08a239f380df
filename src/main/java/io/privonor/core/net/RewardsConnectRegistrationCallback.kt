/*
 * Applies the result of a rewards connect registration to the shared registration manager. Both
 * outcomes set "iaf", notify and then clear the manager's listeners, dispatch a user event,
 * optionally show a login notification and dismiss the dialog. Success also records the user as
 * authenticated.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectRegistrationCallback(
    private val registration: RewardsConnectRegistrationManager,
    private val activity: Activity,
    private val skipNavigation: Boolean,
) : RewardsConnectRegistrationListener {

    override fun onFailure(e: RewardsConnectRegistrationFailureException) {

        val mgr = registration
        // Only the failure path resets registering; onSuccess leaves it unchanged.
        mgr.registering = false
        mgr.authenticationFinishedHolder.store.set("iaf", true)
        mgr.listeners.forEach { listener ->
            listener.onFailure(e)
        }
        // Clearing after the loop means each listener registered at this point hears about this
        // outcome exactly once.
        mgr.listeners.clear()

        // Every failure, whatever its cause, is reported under this cancellation event name.
        val loginFailureEvent = PlaytimeEvent2(
            eventname = "playtime_login_cancelled_by_the_user",
            origin = EventOrigin2.USER,
        )

        mgr.eventManager.dispatch(
            context = activity,
            event = loginFailureEvent
        )

        mgr.registrationNotificationManager.let {
            // skipNavigation suppresses only the notification; the event and the dialog dismissal
            // still happen.
            if (!skipNavigation) {
                it.showLoginNotification(
                    activity,
                    LocalizationKey.CANCELLED_TITLE,
                    LocalizationKey.CANCELLED_MESSAGE
                )
            }
        }

        mgr.dismissRegistrationDialog()
    }

    override fun onSuccess() {
        val authState = registration.authenticationStateHolder
        // Sets both the stored "iua" flag and the in-memory isUserAlreadyAuthenticated value.
        authState.store.set("iua", true)
        authState.isUserAlreadyAuthenticated = true

        registration.authenticationFinishedHolder.store.set("iaf", true)

        registration.listeners.forEach { listener ->
            listener.onSuccess()
        }
        registration.listeners.clear()

        val loginSuccessEvent = PlaytimeEvent2(
            eventname = "playtime_login_screen_registration",
            origin = EventOrigin2.USER,
        )

        registration.eventManager.dispatch(
            context = activity,
            event = loginSuccessEvent
        )

        registration.registrationNotificationManager.let {
            if (!skipNavigation) {
                it.showLoginNotification(
                    activity,
                    LocalizationKey.SUCCESS_TITLE,
                    LocalizationKey.SUCCESS_MESSAGE
                )
            }
        }

        registration.dismissRegistrationDialog()
    }
}
