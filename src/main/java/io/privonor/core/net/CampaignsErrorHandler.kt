/*
 * Turns a failed installed-campaigns fetch into an error callback. It logs the failure, then
 * passes the listener a response error that wraps a coded exception built from the exception and
 * its message, either of which may be null.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponseError

/**
 * @hide
 */
internal class CampaignsErrorHandler(val callback: CampaignResponseListener): (Exception?) -> Unit {
    override operator fun invoke(exception: Exception?) {
        val message = exception?.message
        LoggerHolder.logger.value.info("An error occurred while fetching installed campaigns (7).").withTag(LogTags.INSTALLED_APPS).log()
        callback.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                PlaytimeCodedException(
                    cause = exception,
                    message = message
                )
            )
        )
    }
}
