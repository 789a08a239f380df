/*
 * Casts the raw input to a campaign list and returns what the SDK's campaign reconciler makes of
 * it. The input must be a non-null List, or the cast throws.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeStudioImpl

internal class CampaignsMapper(val sdk: PlaytimeStudioImpl) : (Any?) -> List<PlaytimeCampaign> {
    override fun invoke(campaigns: Any?): List<PlaytimeCampaign> =
        sdk.campaignReconciler.value.reconcileCampaigns(campaigns as List<PlaytimeCampaign>)
}
