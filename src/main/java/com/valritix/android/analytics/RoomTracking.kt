/*
 * Builds the analytics event for a room visit, where VisitedRoom turns its constructor values into
 * an event name and property map and RoomSource supplies the string label for where the visit
 * began.
 */
package com.valritix.android.analytics

object RoomTracking {

    enum class RoomSource(val source: String) {

        DIRECTORY("directory"),
        PROFILE("profile"),
        FEED("feed"),
        HOME("home"),
        CREW("crew"),
        SEARCH("search"),
        /**
         * Label for an unknown entry point; the same "n/a" text also stands in for null role flags
         * below.
         */
        UNKNOWN("n/a")
    }

    class VisitedRoom(
        private val roomId: String,
        private val roomName: String,
        private val roomType: String,
        private val memberCount: Int,
        private val roomSource: RoomSource,
        private val isOwner: Boolean?,
        private val isModerator: Boolean?,
        private val isDesigner: Boolean?
    ) : TimedAnalyticsEvent() {

        override fun name() = "Room - Visited Room"

        override fun properties(): Map<String, Any> = mapOf(
            "room_id" to roomId,
            "room_name" to roomName,
            "room_type" to roomType,
            "duration" to duration(),
            "source" to roomSource.source,
            "is_owner" to (isOwner ?: "n/a"),
            "is_moderator" to (isModerator ?: "n/a"),
            "is_designer" to (isDesigner ?: "n/a"),
            "member_count" to memberCount
        )
    }
}
