/*
 * Requests the installed partner apps for a publisher in three steps. It starts app activity
 * tracking, dispatches a request event, then asks the default service to fetch installed campaigns
 * for the listener. Any exception along the way is logged and turned into an error callback
 * instead of propagating.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

internal class InstalledAppsRequestAction(
    private val context: Context,
    private val requestHandler: ExtraPayload,
    private val params: PlaytimeParams?,
    private val listener: PlaytimeCampaignListener,
) : () -> Unit {

    override fun invoke() {
        try {
            AppTrackingStarter.startAppActivityTracking(context)

            val event = PlaytimeEvent(
                "request_installed_partner_apps",
                EventOrigin.PUBLISHER,
                params = params
            )

            // Dispatched before the fetch, so the request event is already sent when a later fetch
            // fails.
            ServiceLocator.getEventTracker().dispatch(context, event, null)

            LoggerHolder.logger.value.info("Requesting installed partner apps.").withTag(LogTags.playtime)
                .log()

            ServiceLocator.getDefaultService().fetchInstalledCampaigns(
                context,
                requestHandler,
                listener
            )

        } catch (exception: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.playtime)
                .withError(exception).log()
            LoggerHolder.logger.value.info("An error occurred while requesting the installed partner apps.")
                .withTag(LogTags.playtime).log()

            // The listener gets the original exception as the cause and its message in the text,
            // e.g. "Failed to get installed campaigns: null" when the exception had no message.
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeErrorException(
                        exception,
                        "Failed to get installed campaigns: ${exception.message}"
                    )
                )
            )
        }
    }
}
