package com.minolin.tapsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answers that a user gave to a Quick Question.
 */
@Serializable
data class QQPayload(
    @SerialName("survey_identifier")
    val surveyIdentifier: String? = null,
    @SerialName("user_answers")
    val userAnswers: List<UserAnswer>? = null
)
