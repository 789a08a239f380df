/*
 * Serializable body holding a placement tag under the placement_tag key, null when omitted.
 */
package com.minolin.tapsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TRSurveyRefreshPayload(
    @SerialName("placement_tag")
    val placementTag: String? = null
)
