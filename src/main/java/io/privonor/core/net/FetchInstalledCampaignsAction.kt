package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

/**
 * A no-argument action that fetches campaigns for apps installed on the user's device.
 * This action:
 * Ensures the Playtime SDK is initialized.
 * Validates that a user ID is present in the [PlaytimeOptions].
 * Delegates the campaign fetching logic to [PlaytimeStudioImpl.loadCampaigns],
 * passing along a [CampaignResponseListener] and a [CampaignLoadAction].
 * Calls the given [listener] with an error response if no user ID is set.
 */
class FetchInstalledCampaignsAction(
    val context: Context,
    val options: PlaytimeOptions?,
    val listener: TimedCampaignsListener
): () -> Unit {
    override fun invoke() {
        // This cast throws if the provider is not a PlaytimeStudioImpl.
        val impl = PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl
        val executorService = PlaytimeStudio.extraPayload
        // Initialization runs before the user ID check, so it happens even when the fetch is then
        // rejected.
        impl.ensureInitialized()
        impl.logMessage("Fetching installed campaigns with options: $options")
        // A null options object is treated the same as a missing user ID.
        if (options?.userId == null) {
            impl.logMessage("User ID is required to fetch installed campaigns.")
            // The error goes through the timed listener, so the timer also finishes as a failure.
            listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_USER_UUID.toThrowable()))
            return
        }
        val reconciler = CampaignReconciler(impl)
        val redirectUpdater = CampaignRedirectUpdater(impl)
        // The reconciler and redirect updater are passed into the response listener used for this
        // single fetch.
        val listenerWrapper = CampaignResponseListener(impl, redirectUpdater, listener, reconciler)

        PlaytimeStudioImpl.loadCampaigns(
            context,
            options,
            listenerWrapper,
            CampaignLoadAction(impl, context, options, listenerWrapper, executorService),
        )
    }

}
