package com.minolin.tapsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the page reports once it has initialized.
 */
@Serializable
data class TRInitPayload(
    @SerialName("user_identifier")
    val userIdentifier: String? = null,
    @SerialName("log_level")
    val logLevel: Int? = null
)
