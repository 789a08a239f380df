/*
 * Defines the analytics event recorded when a room is boosted.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class RoomBoostTracking {
    data class RoomBoosted(
        private val roomName: String,
        private val userCount: Int,
        private val boostDuration: Int
    ) : Event {
        override val name: String
            get() = "RoomBoost_BoostedRoom"
        /**
         * Built once at construction, not recomputed per read like the other events' getter-based
         * maps.
         */
        override val attributes: Map<String, Any> = mapOf(
            "room_name" to roomName,
            "user_count" to userCount,
            "boost_duration" to boostDuration
        )
    }

}
