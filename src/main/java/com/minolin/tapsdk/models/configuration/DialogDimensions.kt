package com.minolin.tapsdk.models.configuration

import kotlinx.serialization.Serializable

@Serializable
data class DialogDimensions(
    val width: Float? = null,
    val height: Float? = null
)
