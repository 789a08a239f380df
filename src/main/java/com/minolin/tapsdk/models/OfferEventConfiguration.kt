package com.minolin.tapsdk.models

import com.minolin.tapsdk.models.configuration.TRConfiguration
import kotlinx.serialization.Serializable

/**
 * A dialog offer's look, one configuration per orientation.
 */
@Serializable
data class OfferEventConfiguration(
    val portrait: TRConfiguration? = null,
    val landscape: TRConfiguration? = null
)
