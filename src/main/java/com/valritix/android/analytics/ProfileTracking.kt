/*
 * Defines profile analytics events. Two EmptyEvent subclasses supply only a name, the one-shot
 * events carry user and room facts, and two subclasses extend TimedAnalyticsEvent.
 * RelationshipStatus and UserProfileNavigationSource values are reported through their string
 * fields rather than their constant names.
 */
package com.valritix.android.analytics

import com.hr.models.UserProfileNavigationSource

object ProfileTracking {

    class ChangedBio : EmptyEvent() {

        override fun name(): String {
            return "Profile - Changed Bio"
        }
    }

    class ChangedRelationship(
        private val userId: String,
        private val newStatus: RelationshipStatus
    ) : TimedAnalyticsEvent() {

        override fun name(): String {
            return "Profile - Changed Relationship"
        }

        /**
         * The map holds just the user id and the status string, so FOLLOWING is sent as
         * "following".
         */
        override fun properties(): Map<String, Any> {
            return mapOf(
                "user_id" to userId,
                "new_status" to newStatus.status
            )
        }

    }

    class JoinedUserRoom(
        private val userId: String,
        private val roomId: String,
        private val roomType: String,
        private val isFriend: Boolean,
        private val isOwn: Boolean
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Profile - Joined User Room"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "user_id" to userId,
                "room_id" to roomId,
                "room_type" to roomType,
                "is_friend" to isFriend,
                "is_own" to isOwn
            )
        }

    }

    class LoggedOut : EmptyEvent() {

        override fun name(): String {
            return "Profile - Logged Out"
        }
    }

    enum class RelationshipStatus(val status: String) {
        WAITING("waiting"),
        FOLLOWING("following"),
        /**
         * This reported string contains a space, unlike the other values.
         */
        NOT_FOLLOWING("not following")
    }

    class VisitedProfile(
        private val username: String,
        private val source: UserProfileNavigationSource,
        private val isCurrentUser: Boolean
    ) : TimedAnalyticsEvent() {

        /**
         * properties() reports 0 while this is null, so the pages_viewed key is always present.
         */
        private var pagesViewed: Int? = null

        override fun name(): String {
            return "Profile - Visited Profile"
        }

        /**
         * user_name carries the username passed in, and source is read from the navigation
         * source's source field.
         */
        override fun properties(): Map<String, Any> {
            return mapOf(
                "user_name" to username,
                "is_own" to isCurrentUser,
                "duration" to duration(),
                "pages_viewed" to (pagesViewed ?: 0),
                "source" to source.source
            )
        }

    }
}
