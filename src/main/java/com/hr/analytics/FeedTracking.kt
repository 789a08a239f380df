/*
 * Defines feed analytics events, each a class implementing Event that reports a fixed event name
 * and a map of snake_case attributes. FeedTracking holds no state and only groups the event
 * classes. Each attributes getter builds a new map on every read, so the map shows the fields'
 * values at the moment it is read. Optional values are left out of the map rather than stored as
 * null, because the map's value type is non-null Any.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

class FeedTracking {

    data class InitiatedStorefrontOffer(
        private val userId: String,
        private val offerItemId: String,
        private val offerItemRarity: Int
    ) : Event {

        override val name: String
            get() = "Feed_InitiatedStorefrontOffer"

        /**
         * The item id is sent under the offer_item_name key.
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "user_id" to userId,
                "offer_item_name" to offerItemId,
                "offer_item_rarity" to offerItemRarity
            )
    }

    /**
     * count is a public var, so callers can change it after construction, and the next read of
     * attributes reports the new value; as a constructor property it also takes part in equals and
     * hashCode.
     */
    data class LikedPosts(
        private val postId: String,
        private val postOwnerId: String,
        var count: Int
    ) : Event {

        override val name: String
            get() = "Feed_LikedPosts"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId,
                "count" to count
            )
    }

    /**
     * Here count is private, so nothing outside the class can change it after construction.
     */
    data class LikedComments(
        private val commentId: String,
        private val commentOwnerId: String,
        private var count: Int
    ) : Event {

        override val name: String
            get() = "Feed_LikedComments"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "comment_id" to commentId,
                "comment_owner_id" to commentOwnerId,
                "count" to count
            )
    }

    /**
     * CreatedPost sends the lowercase source string as the source attribute, not the enum
     * constant's name.
     */
    enum class CreatedPostSource(
        val source: String
    ) {
        UNKNOWN("unknown"),
        ROOM("room"),
        PROFILE("profile"),
        FEED("feed"),
        CLOSET("closet"),
    }

    data class CreatedPost(
        private val postId: String,
        private val source: CreatedPostSource,
        private val type: String,
        private val roomId: String?,
        private val originalPostId: String?
    ) : Event {

        override val name: String
            get() = "Feed_CreatedPost"

        /**
         * The map starts with the three required keys and is mutable so that the optional keys can
         * be added afterwards.
         */
        override val attributes: Map<String, Any>
            get() = mutableMapOf<String, Any>(
                "post_id" to postId,
                "type" to type,
                "source" to source.source
            ).also { map ->
                if (roomId != null) {
                    map["room_id"] = roomId
                }
                if (originalPostId != null) {
                    map["original_post_id"] = originalPostId
                }
            }
    }

    data class DeletedPost(
        private val postId: String,
        private val postOwnerId: String,
        private val type: String
    ) : Event {

        override val name: String
            get() = "Feed_DeletedPost"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId,
                "type" to type
            )
    }

    data class CreatedComment(
        private val postId: String,
        private val postOwnerId: String
    ) : Event {

        override val name: String
            get() = "Feed_CreatedComment"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId
            )
    }

    /**
     * The comment is identified by its post's id and owner, plus a type string that the caller
     * supplies.
     */
    data class DeletedComment(
        private val postId: String,
        private val postOwnerId: String,
        private val type: String
    ) : Event {

        override val name: String
            get() = "Feed_DeletedComment"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId,
                "type" to type
            )
    }
}
