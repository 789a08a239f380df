package com.minolin.tapsdk.models

import kotlinx.serialization.Serializable

/**
 * The page's "quick_questions" data message.
 */
@Serializable
data class QuickQuestion(
    val type: String? = null,
    val payload: QQPayload
)
