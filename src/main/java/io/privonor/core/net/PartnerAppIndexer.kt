/*
 * Rebuilds the shared package-name index of partner apps from a campaign response. The map is
 * cleared first, so a null response leaves it empty, and duplicate package names keep the last
 * app.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimeStudioImpl

class PartnerAppIndexer(private val sdkState: PlaytimeStudioImpl) : (PlaytimeCampaignResponse?) -> Unit {
    override fun invoke(response: PlaytimeCampaignResponse?) {
        sdkState.partnerAppsByPackage.clear()
        response?.partnerApps?.forEach { app ->
            sdkState.partnerAppsByPackage[app.getPackageName()] = app
        }
    }
}
