/*
 * Replaces the studio's partner app map with the apps in a campaign response, keyed by package
 * name.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimeStudioImpl

class PartnerAppsResponseHandler internal constructor(private val manager: PlaytimeStudioImpl) :
    (PlaytimeCampaignResponse?) -> Unit {
    override fun invoke(response: PlaytimeCampaignResponse?) {
        // Cleared first, so a null response leaves the map empty; a duplicate package name keeps
        // the later app.
        manager.partnerApps.clear()
        if (response?.partnerApps != null) {
            for (partnerApp in response.partnerApps) {
                manager.partnerApps[partnerApp.packageName] =
                    partnerApp
            }
        }
    }
}
