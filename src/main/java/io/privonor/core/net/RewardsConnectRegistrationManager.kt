/*
 * Tracks an in-progress Rewards Connect registration: its bottom-sheet dialog, a registering flag
 * and the listeners waiting on it. failAllListeners fails every waiting listener with a
 * de-initialization error and then dismisses the dialog. dismissRegistrationDialog clears the flag
 * at once but leaves the dismissal itself to a task posted through executorScope.ui.
 */
package io.privonor.core.net

import com.google.android.material.bottomsheet.BottomSheetDialog
import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.storage.Storage

internal class RewardsConnectRegistrationManager(
    private val registerService: PasskeyDependencies,
    override val localization: Localization,
    internal val authenticationStateHolder: AuthenticationStateHolder,
    private val storage: Storage,
    private val configStateHolder: ConfigState,
    internal val eventManager: EventTracker,
    internal val authenticationFinishedHolder: AuthenticationFinishedHolder,
    internal val registrationNotificationManager: LoginNotificationPresenter,
    sdkMonitor: SDKMonitor,
) : RegistrationController {
    /**
     * Volatile so the null written by the posted DismissDialogTask is seen by other threads
     * reading the dialog.
     */
    @Volatile
    var registrationDialog: BottomSheetDialog? = null
    var registering = false
    internal val listeners = mutableListOf<RewardsConnectRegistrationListener>()

    fun failAllListeners() {
        // The list is copied and cleared before any callback runs, so a callback that touches
        // listeners cannot disturb the loop. An exception from one listener is swallowed so the
        // rest are still notified.
        val listenersCopy = listeners.toList()
        listeners.clear()
        val error = RewardsConnectRegistrationFailureException(
            IllegalStateException("Playtime SDK de-initialized"),
        )
        listenersCopy.forEach {
            try {
                it.onFailure(error)
            } catch (_: Exception) {
            }
        }

        dismissRegistrationDialog()
    }

    fun dismissRegistrationDialog() {
        registering = false
        executorScope.ui(DismissDialogTask(this))
    }
}
