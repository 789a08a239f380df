/*
 * Adapts the SDK state's pending-installs reconciler into a function: a campaign list that may
 * contain nulls goes in, and reconcileCampaigns returns a non-null list.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign

class CampaignListHandler(private val sdkState: PlaytimeStudioImpl) : (List<PlaytimeCampaign?>) -> List<PlaytimeCampaign> {
    override fun invoke(campaigns: List<PlaytimeCampaign?>): List<PlaytimeCampaign> {
        return sdkState.pendingInstallsReconciler.value.reconcileCampaigns(campaigns)
    }
}
