/*
 * Holds one analytics Event for a saved closet, exposing its items and change count as snake_case
 * attributes.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class ClosetTracking {
    data class SavedCloset(var items: List<String>, var changeCount: Int): Event {
        override val name get() = "Closet_SavedCloset"
        override val attributes: Map<String, Any> get() = mapOf(
            "items" to items,
            "change_count" to changeCount
        )
    }
}
