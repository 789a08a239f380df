/*
 * Rebuilds the shared redirect URL store from a campaign response. The store is emptied first,
 * then refilled with each partner app's click redirect URL, keyed by package name.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimeStudioImpl

/** Replaces the stored click-redirect URLs with those of the received partner apps. */
internal class CampaignRedirectUpdater(private val campaignState: PlaytimeStudioImpl) :
    (PlaytimeCampaignResponse?) -> Unit {
    override fun invoke(campaigns: PlaytimeCampaignResponse?) {
        campaignState.redirectUrlStore.urls.clear()
        campaigns?.partnerApps?.forEach { app ->
            val redirectUrl = app.clickRedirectWebURL
            // Apps without a redirect URL get no entry, and a null response or null app list
            // leaves the store empty.
            if (redirectUrl != null) {
                campaignState.redirectUrlStore.putRedirectUrl(app.packageName, redirectUrl)
            }
        }
    }
}
