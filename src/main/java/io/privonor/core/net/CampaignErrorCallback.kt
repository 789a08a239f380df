/*
 * Turns a campaign-fetch failure into a logged info line and an error delivered to the campaign
 * listener.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

class CampaignErrorCallback(private val listener: PlaytimeCampaignListener) :
    (Exception?) -> Unit {
    override fun invoke(e: Exception?) {
        // A null exception gives a null message; both still reach the listener.
        val message = e?.message
        logger.info("An error occurred while fetching campaigns (7).")
            .withTag(LogTags.CAMPAIGN).log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                PlaytimeCodedException(
                e,
                message
            )
            ))
    }
}
