package com.minolin.tapsdk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The security token of a placement, added to the survey URLs that ask for it.
 */
@Serializable
data class SecurityHash(
    @SerialName("placement_tag")
    val placementTag: String? = null,
    val token: String? = null,
    val timestamp: String? = null
)
