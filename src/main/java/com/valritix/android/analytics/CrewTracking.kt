/*
 * Defines the crew events, each a fixed name plus a property map passed to AnalyticsTracker.track.
 * Every event carries crew_id. Joined, requested, left and disbanded events add member_count, and
 * created, left and disbanded events add is_private. VisitedProfile is timed.
 */
package com.valritix.android.analytics

import kotlin.collections.mapOf

class CrewTracking {

    class CreatedCrew(
        private val crewId: String,
        private val isPrivate: Boolean
    ) : AnalyticsEvent() {
        override fun name() = "Crew - Created Crew"
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate
        )
    }

    class JoinedCrew(
        private val crewId: String,
        private val memberCount: Int
    ) : AnalyticsEvent() {
        override fun name() = "Crew - Joined Crew"
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "member_count" to memberCount
        )
    }

    /**
     * This sends the same properties as JoinedCrew, so backends can tell a join request from a
     * join only by the event name.
     */
    class RequestedJoin(
        private val crewId: String,
        private val memberCount: Int
    ) : AnalyticsEvent() {
        override fun name() = "Crew - Requested Join"
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "member_count" to memberCount
        )
    }

    /**
     * member_count is whatever value the caller passes; nothing here fixes whether it is taken
     * before or after the user leaves.
     */
    class LeftCrew(
        private val crewId: String,
        private val memberCount: Int,
        private val isPrivate: Boolean
    ) : AnalyticsEvent() {
        override fun name() = "Crew - Left Crew"
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "member_count" to memberCount,
            "is_private" to isPrivate
        )
    }

    class DisbandedCrew(
        private val crewId: String,
        private val memberCount: Int,
        private val isPrivate: Boolean
    ) : AnalyticsEvent() {
        override fun name() = "Crew - Disbanded Crew"
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "member_count" to memberCount,
            "is_private" to isPrivate
        )
    }

    class InvitedUser(
        private val crewId: String,
        private val userId: String
    ) : AnalyticsEvent() {
        override fun name() = "Crew - Invited User"
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "user_id" to userId
        )
    }

    class VisitedProfile(
        private val crewId: String,
        private val isMember: Boolean
    ) : TimedAnalyticsEvent() {
        override fun name() = "Crew - Visited Profile"
        /**
         * duration() is read when properties() runs, which happens inside track. Unlike the other
         * keys, isMember is camelCase, so backends store it under exactly that spelling.
         */
        override fun properties(): Map<String, Any> = mapOf(
            "crew_id" to crewId,
            "duration" to duration(),
            "isMember" to isMember
        )
    }
}
