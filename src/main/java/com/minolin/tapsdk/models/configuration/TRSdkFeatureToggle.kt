/*
 * Serializable named on/off flag whose JSON key is is_enabled; if that key is missing, the toggle
 * decodes as enabled.
 */
package com.minolin.tapsdk.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TRSdkFeatureToggle(
    val name: String? = null,
    @SerialName("is_enabled")
    var isEnabled: Boolean = true
)
