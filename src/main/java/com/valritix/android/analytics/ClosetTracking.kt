/*
 * Defines the closet events, each a fixed name and property map that AnalyticsTracker.track sends
 * to every backend. VisitedCloset is timed and reports its duration.
 */
package com.valritix.android.analytics

import kotlin.collections.mapOf

class ClosetTracking {

    class VisitedCloset(
    ) : TimedAnalyticsEvent() {
        override fun name() = "Closet - Visited Closet"

        /**
         * The duration goes under "duration", the key of the other timed events.
         */
        override fun properties(): Map<String, Any> = mapOf(
            "duration" to duration()
        )
    }

    class EquippedItem(
        private val itemId: String,
        private val itemCategory: Int
    ) : AnalyticsEvent() {
        override fun name() = "Closet - Equipped Item"
        override fun properties(): Map<String, Any> = mapOf(
            "item_id" to itemId,
            "item_category" to itemCategory
        )
    }

    /**
     * The whole list is sent as one property value, not as one property per item.
     */
    class SavedCloset(private val items: List<String>) : AnalyticsEvent() {
        override fun name() = "Closet - Saved Closet"
        override fun properties(): Map<String, Any> = mapOf(
            "items" to items
        )
    }
}
