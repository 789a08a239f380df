package com.minolin.tapsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TRError(
    val code: Int = 0,
    @SerialName("description")
    val message: String? = null
) {
    val description: String? get() = message
}
