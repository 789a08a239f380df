/*
 * Error callback that logs a fixed message and forwards any failure to the campaign listener as a
 * PlaytimeCampaignResponseError wrapping a PlaytimeCodedException.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.PlaytimeStudioImpl

internal class CampaignFetchErrorHandler(private val logger: PlaytimeStudioImpl, private val callback: CampaignResponseListener): (Any?) -> Unit {
    override fun invoke(exception: Any?) {
        // A null argument is accepted: the exception and message stay null and are still wrapped.
        val e = exception as Exception?
        val message = e?.message

        logger.logError("An error occurred while fetching campaigns with token(1).")

        callback.onCampaignsReceivedError(PlaytimeCampaignResponseError(PlaytimeCodedException(e, message)))
    }
}
