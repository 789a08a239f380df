/*
 * Wraps registration with the catalog opener as a no-argument action, passing the stored activity
 * and listener and always turning onboarding off.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/**
 * @hide
 */
class RewardsConnectRegisterAction(
    private val activity: Activity,
    private val listener: RewardsConnectRegistrationListener) : () -> Unit {

    override fun invoke() {
        ServiceLocator.catalogOpener.register(
            activity,
            showOnboarding = false,
            listener = listener
        )
    }
}
