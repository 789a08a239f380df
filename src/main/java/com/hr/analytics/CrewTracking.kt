/*
 * Groups crew analytics events, each a data class implementing Event with a fixed name prefixed
 * "Crew_" and an attribute map built from its constructor values. Callers build one instance per
 * crew action and hand it on as an Event. The classes share no state and need no call order.
 * Attribute keys are snake_case forms of the property names.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class CrewTracking {
    /**
     * Carries only the crew ID and privacy flag; the same two-attribute shape repeats in the four
     * Updated events below, which differ only by event name.
     */
    data class CreatedCrew(val crewId: String, val isPrivate: Boolean): Event {
        override val name get() = "Crew_CreatedCrew"
        /**
         * The getter builds a new map on every read, boxing the Boolean as Any, so readers see
         * mixed value types under one map.
         */
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate
        )
    }

    data class UpdatedCrewName(val crewId: String, val isPrivate: Boolean): Event {
        override val name get() = "Crew_UpdatedCrewName"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate
        )
    }

    data class UpdatedCrewFlag(val crewId: String, val isPrivate: Boolean): Event {
        override val name get() = "Crew_UpdatedCrewFlag"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate
        )
    }

    data class UpdatedCrewBio(val crewId: String, val isPrivate: Boolean): Event {
        override val name get() = "Crew_UpdatedCrewBio"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate
        )
    }

    data class UpdatedCrewPrivacy(val crewId: String, val isPrivate: Boolean): Event {
        override val name get() = "Crew_UpdatedCrewPrivacy"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate
        )
    }

    data class InvitedUser(val crewId: String, val userId: String): Event {
        override val name get() = "Crew_InvitedUser"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "user_id" to userId
        )
    }

    /**
     * RequestedJoin and JoinedCrew report the member count exactly as the caller passes it, with
     * no check on its range.
     */
    data class RequestedJoin(val crewId: String, val memberCount: Int): Event {
        override val name get() = "Crew_RequestedJoin"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "member_count" to memberCount
        )
    }

    data class JoinedCrew(val crewId: String, val memberCount: Int): Event {
        override val name get() = "Crew_JoinedCrew"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "member_count" to memberCount
        )
    }

    /**
     * Leaving and disbanding report privacy and member count together, giving three attributes
     * instead of two.
     */
    data class LeftCrew(val crewId: String, val isPrivate: Boolean, val memberCount: Int): Event {
        override val name get() = "Crew_LeftCrew"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate,
            "member_count" to memberCount
        )
    }

    data class DisbandedCrew(val crewId: String, val isPrivate: Boolean, val memberCount: Int): Event {
        override val name get() = "Crew_DisbandedCrew"
        override val attributes: Map<String, Any> get() = mapOf(
            "crew_id" to crewId,
            "is_private" to isPrivate,
            "member_count" to memberCount
        )
    }
}
