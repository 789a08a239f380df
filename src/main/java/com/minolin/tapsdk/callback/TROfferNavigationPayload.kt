/*
 * Holds the offer URL decoded from a JSON "offer_url" field, null when absent.
 */
package com.minolin.tapsdk.callback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TROfferNavigationPayload(
    @SerialName("offer_url") val offerUrl: String? = null
)
