/*
 * Holds a campaign result: partner apps, a coin sum and an optional promo event.
 */
package io.privonor.sdk.custom

import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent

class PlaytimeCampaignResponse (
    @JvmField val partnerApps: List<PlaytimePartnerApp>,
    val coinsSum: Int,
    @JvmField val promoEvent: PlaytimePromoEvent?,
) {

    /**
     * This two-argument form always sets coinsSum to 0.
     */
    constructor(partnerApps: List<PlaytimePartnerApp>, promoEvent: PlaytimePromoEvent?): this(
        partnerApps = partnerApps,
        coinsSum = 0,
        promoEvent = promoEvent
    )

    fun hasPromoEvent(): Boolean {
        return promoEvent != null
    }

    companion object {
        /**
         * Shared result with no apps and no promo event, so hasPromoEvent() returns false.
         */
        val EMPTY = PlaytimeCampaignResponse(emptyList(), null)
    }
}
