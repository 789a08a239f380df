/*
 * Runs the open-store click for one campaign after confirming the SDK state is ready and the
 * campaign is eligible. It reads the partner app map and the viewed-campaign tracker from the
 * shared PlaytimeStudioImpl. Each failed check records the error on that state, reports it to the
 * listener and returns without clicking.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.OpenStoreClickCallback
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

internal class OpenStoreAction(
    val context: Context,
    val campaign: PlaytimeCampaign,
    val listener: OpenStoreListenerWrapper,
) : () -> Unit {

    override fun invoke() {
        val studioProvider = PlaytimeStudio.playtimeStudioProvider
        // The provider must be the PlaytimeStudioImpl; any other implementation fails this cast.
        val sdkState = studioProvider as PlaytimeStudioImpl
        sdkState.ensureReady()
        val partnerApp = sdkState.partnerAppsByPackage[campaign.getAppID()]
        val tracker = sdkState.viewedCampaignTracker.value
        val campaignUUID = campaign.getAppID()
        // When view validation is enabled, the campaign must have been viewed within the last 30 minutes
        if (tracker.isViewMissingOrExpired(campaignUUID)) {
            val error = PlaytimeStudioException.Errors.VIEW_NOT_EXECUTED_WITHIN_30_MINUTES
            sdkState.recordError(error.message ?: "")
            listener.onError(PlaytimeResponseError(error.throwable))
            return
        }
        // This runs before the null check, and the safe call lets a missing app fall through to
        // MISSING_CAMPAIGN_UUID instead of being reported as installed.
        if (partnerApp?.getInstallDate() != null) {
            val error = PlaytimeStudioException.Errors.CAMPAIGN_ALREADY_INSTALLED
            sdkState.recordError(error.message ?: "")
            listener.onError(PlaytimeResponseError(error.throwable))
            return
        }
        if (partnerApp == null) {
            val error = PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID
            sdkState.recordError(error.message ?: "")
            listener.onError(PlaytimeResponseError(error.throwable))
            return
        }
        // Only an indexed app with no install date reaches this point; success and failure are
        // then reported through the click callback.
        partnerApp.executeClick(
            context,
            null,
            OpenStoreClickCallback(listener, sdkState, campaign, partnerApp)
        )
    }
}
