/*
 * Wraps a campaign list that defaults to empty when omitted.
 */
package io.privonor.sdk.studio

data class PlaytimeCampaignsResponse(val campaigns: List<PlaytimeCampaign> = emptyList())
