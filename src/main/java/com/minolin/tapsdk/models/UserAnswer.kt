/*
 * Pairs an answer value with its identifiers; decoding needs both keys present.
 */
package com.minolin.tapsdk.models

import kotlinx.serialization.Serializable

@Serializable
data class UserAnswer(
    val value: String,
    val identifiers: List<String>
)
