/*
 * Groups a single analytics event recorded when a push setting category is toggled.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class PushNotificationTracking {
    data class PushToggledPushSettings(
        private val category: String,
        private val toggle: Int
    ) : Event {
        /**
         * The reported event name includes InAppSettings, which the class name does not.
         */
        override val name: String
            get() = "Push_ToggledPushInAppSettings"
        override val attributes: Map<String, Any>
            get() = mapOf(
                "category" to category,
                "toggle" to toggle
            )
    }
}
