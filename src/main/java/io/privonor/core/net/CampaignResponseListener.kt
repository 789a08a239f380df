package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeCampaignMapper
import io.privonor.sdk.studio.PlaytimeCampaignsResponse
import io.privonor.sdk.studio.PlaytimeResponseError

class CampaignResponseListener(
    private val sdkLogger: PlaytimeStudioImpl,
    private val onResponse: (PlaytimeCampaignResponse?) -> Unit,
    private val listener: TimedCampaignsListener,
    private val mapper: (List<PlaytimeCampaign?>) -> List<PlaytimeCampaign?>?,
) : PlaytimeCampaignListener {
    override fun onCampaignsReceived(response: PlaytimeCampaignResponse?) {
        sdkLogger.log("Campaigns received: ${response?.partnerApps?.size ?: 0}")
        // The raw response is handed on first, before mapping. A null response or a null partner
        // list leads to an empty campaign list, not an error.
        onResponse(response)
        val campaigns = if (response == null || response.partnerApps == null)
            emptyList()
        else
            response.partnerApps.map { PlaytimeCampaignMapper.constructCampaignFrom(it) }
        val mappedCampaigns = mapper(campaigns)
        val convertedResponse = PlaytimeCampaignsResponse(mappedCampaigns)
        listener.onReceived(convertedResponse)
    }

    override fun onCampaignsReceivedError(e: PlaytimeCampaignResponseError?) {
        sdkLogger.log("An error occurred while fetching campaigns. ${e?.exception?.message}")
        e?.exception?.printStackTrace()
        (e?.exception as? Exception)?.let {
            val convertedException = PlaytimeResponseError(it)
            listener.listener.onError(convertedException)
            listener.timer.finish(true)
        }
    }
}
