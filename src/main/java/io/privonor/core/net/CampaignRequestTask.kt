/*
 * Deferred call that asks the campaign manager for installed campaigns, passing the context, extra
 * payload, the options' params (null when no options were given) and the listener that receives
 * the result.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions

class CampaignRequestTask internal constructor(
    private val requester: CampaignManager,
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignResponseListener,
    private val requestHandler: ExtraPayload
) : () -> Unit {

    override fun invoke() {
        requester.fetchInstalledCampaigns(
            context,
            requestHandler,
            options?.params,
            listener
        )
    }
}
