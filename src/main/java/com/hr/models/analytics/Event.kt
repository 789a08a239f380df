package com.hr.models.analytics

import java.io.Serializable

/**
 * Serializable, so every attributes map value must serialize too, or serializing the event fails.
 */
interface Event : Serializable {
    val name: String
    val attributes: Map<String, Any>
}
