package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeStudioImpl

internal class CampaignsMapper(val sdk: PlaytimeStudioImpl) : (Any?) -> List<PlaytimeCampaign> {
    /**
     * The argument must be a List of PlaytimeCampaign; it is reconciled on each call.
     */
    override fun invoke(p1: Any?): List<PlaytimeCampaign> =
        sdk.campaignReconciler.value.reconcileCampaigns(p1 as List<PlaytimeCampaign>)
}
