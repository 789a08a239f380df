/*
 * Defines the moderation analytics events for a moderated room, a blocked user and a reported
 * user; each has a fixed name and rebuilds its attributes map from constructor values on every
 * read.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class ModerationTracking {
    data class ModeratedRoom(
        private val userId: String,
        private val type: String,
        private val length: Int
    ) : Event {
        override val name: String
            get() = "Moderation_ModeratedRoom"
        /**
         * Values keep their Kotlin types, so length is sent as an Int while the other attributes
         * are Strings.
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "user_id" to userId,
                "type" to type,
                "length" to length
            )
    }

    data class BlockedUser(
        private val userId: String
    ) : Event {
        override val name: String
            get() = "Moderation_BlockedUser"
        override val attributes: Map<String, Any>
            get() = mapOf(
                "user_id" to userId
            )
    }

    data class ReportedUser(
        private val userId: String,
        private val type: String
    ) : Event {
        override val name: String
            get() = "Moderation_ReportedUser"
        override val attributes: Map<String, Any>
            get() = mapOf(
                "user_id" to userId,
                "type" to type
            )
    }
}
