/*
 * Forwards partner-app view callbacks to an engagement listener and keeps the per-app view tracker
 * in step. An error clears that app's view tracking before the failure is reported. A finish
 * notifies the listener first, then records a view only if none was recorded recently.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError

class CampaignViewListener(val engagementListener: PlaytimeExecuteEngagementListener,
                           val campaignState: TrackerDependencies,
                           val appId: String) : PlaytimePartnerApp.ViewListener {

    override fun onAlreadyViewing() {
        engagementListener.onAlreadyEngaging()
    }

    override fun onError() {
        this.campaignState.viewExecutionTracker.cleanupViewTracking(appId)
        engagementListener.onError(
            PlaytimeResponseError(
                PlaytimeException("View request failed")
            )
        )
    }

    override fun onFinished() {
        engagementListener.onFinished()
        if (this.campaignState.viewExecutionTracker.isCampaignViewedRecently(appId)) return
        this.campaignState.viewExecutionTracker.trackCampaignView(appId)
    }
}
