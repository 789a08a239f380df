/*
 * Starts activity tracking, records a request_partner_apps publisher event, then asks the backend
 * for campaigns, with results going to a PlaytimeCampaignCallback that wraps the listener. The
 * overlay layout is attached only when showOverlay is set, and only after the request is issued.
 */
package io.privonor.core.net

import android.content.Context
import android.widget.FrameLayout
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

/** Tracks the partner app request and fetches the campaigns. */
internal class PartnerAppsRequestTask(
    private val context: Context,
    private val layout: FrameLayout,
    private val requestHelper: CampaignRequestOptions,
    private val params: PlaytimeParams,
    private val listener: PlaytimeCampaignListener,
    private val showOverlay: Boolean
) : () -> Unit {
    override fun invoke() {
        try {
            AppTrackingStarter.startAppActivityTracking(context)
            val event = TrackingEvent("request_partner_apps", EventCategory.PUBLISHER, params = params)
            ServiceLocator.eventTracker().trackEvent(context, event)
            LoggerProvider.logger.info("Fetching campaigns.")
                .withTag(LogTags.CAMPAIGNS)
                .log()

            // Failures that the backend reports to PlaytimeCampaignCallback reach the listener
            // from there. Only exceptions thrown during this call reach the catch below.
            ServiceLocator.backendApi().requestCampaigns(
                context,
                params,
                requestHelper,
                PlaytimeCampaignCallback(context, listener)
            )

            if (showOverlay) {
                ServiceLocator.backendApi().attachLayout(context, layout)
            }
        } catch (e: Exception) {
            // Any exception from tracking, the request or attachLayout lands here. One from
            // attachLayout arrives after the campaign request has already been sent.
            LoggerProvider.logger.warn("Unexpected error")
                .withTag(LogTags.CAMPAIGNS)
                .withError(e)
                .log()
            LoggerProvider.logger.info("An error occurred while fetching the campaigns (6).")
                .withTag(LogTags.CAMPAIGNS)
                .log()
            // The listener gets a PlaytimeErrorException that carries the original exception and
            // its message.
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeErrorException(
                        e,
                        "Failed to request partner apps: ${e.message}"
                    )
                )
            )
        }
    }
}
