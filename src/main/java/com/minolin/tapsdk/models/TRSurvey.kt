/*
 * Carries one survey's details through kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties.
 */
package com.minolin.tapsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys still decode.
 */
@Serializable
data class TRSurvey(
    @SerialName("survey_identifier")
    val surveyId: String? = null,
    @SerialName("length_in_minutes")
    val lengthInMinutes: Int? = null,
    @SerialName("reward_amount")
    val rewardAmount: Float? = null,
    @SerialName("currency_name")
    val currencyName: String? = null
)
