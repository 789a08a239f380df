package io.privonor.core.net

import functions.NoArgFunction
import io.privonor.sdk.connect.RewardsConnectResetListener
import io.privonor.sdk.internal.DefaultStudioProvider
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Resets the studio provider, clears the "iua" flag in storage and in memory, then notifies the
 * listener.
 */
class RewardsConnectResetAction(
    private val listener: RewardsConnectResetListener
) : NoArgFunction {

    override fun invoke(): Any {
        (PlaytimeStudio.getStudioProvider() as DefaultStudioProvider).reset()
        val settings = ServiceLocator.studioSettings.value
        // Storage and the in-memory flag are both cleared so a later read of either sees the user
        // as signed out.
        settings.storage.set("iua", false)
        settings.isUserAuthenticated = false
        listener.onSuccess()
        return Unit
    }
}
