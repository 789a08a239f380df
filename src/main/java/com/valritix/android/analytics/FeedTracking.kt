/*
 * Defines the feed's analytics events, each a subclass of AnalyticsEvent or TimedAnalyticsEvent
 * that returns a fixed event name and a map of snake_case properties built from its fields. The
 * one-shot events take immutable values at construction. The two visit events instead keep mutable
 * counters that callers bump while the screen is in use, and those counters are read only when
 * properties() is called. The source enums turn a navigation origin into the string written to the
 * "source" property.
 */
package com.valritix.android.analytics

object FeedTracking {

    class CreatedComment(
        private val postId: String,
        private val postOwnerId: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Feed - Created Comment"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId
            )
        }
    }

    class CreatedPost(
        private val source: CreatedPostSource,
        private val type: String,
        private val roomId: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Feed - Created Post"
        }

        /**
         * The enum is reported through its source string, not its constant name, so
         * CreatedPostSource.ROOM is sent as "room".
         */
        override fun properties(): Map<String, Any> {
            return mapOf(
                "room_id" to roomId,
                "type" to type,
                "source" to source.source
            )
        }
    }

    /**
     * Renaming a constant leaves the reported value alone, but editing a string changes what
     * analytics receives.
     */
    enum class CreatedPostSource(val source: String) {
        UNKNOWN("unknown"),
        ROOM("room"),
        PROFILE("profile"),
        FEED("feed")
    }

    class DeletedPost(
        private val postId: String,
        private val postOwnerId: String,
        private val type: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Feed - Deleted Post"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId,
                "type" to type
            )
        }
    }

    class LikedComment(
        private val commentId: String,
        private val commentOwnerId: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Feed - Liked Comment"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "comment_id" to commentId,
                "comment_owner_id" to commentOwnerId
            )
        }
    }

    class LikedPost(
        private val postId: String,
        private val postOwnerId: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Feed - Liked Post"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "post_id" to postId,
                "post_owner_id" to postOwnerId
            )
        }
    }

    /**
     * As a data class with var constructor properties, its equals and hashCode include the
     * counters, so both change each time pageViewed() runs.
     */
    data class VisitedExplore(
        private var pagesViewed: Int,
        private var postsLiked: Int
    ) : AnalyticsEvent() {

        /**
         * Mutates this instance in place: starting from pagesViewed = 0, three calls make
         * properties() report pages_viewed = 3.
         */
        fun pageViewed() {
            pagesViewed++
        }

        override fun name(): String {
            return "Feed - Visited Explore"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "posts_liked" to postsLiked,
                "pages_viewed" to pagesViewed
            )
        }
    }

    /**
     * Timed variant of the visit event: properties() adds duration() from TimedAnalyticsEvent
     * alongside the two counters.
     */
    data class VisitedFeed(
        private var pagesViewed: Int,
        private var postsLiked: Int
    ) : TimedAnalyticsEvent() {

        fun pageViewed() {
            pagesViewed++
        }

        fun postLiked() {
            postsLiked++
        }

        override fun name(): String {
            return "Feed - Visited Feed"
        }

        /**
         * Values are read when the map is built, so later counter calls are not in it; e.g.
         * pagesViewed 1 plus two postLiked() calls gives posts_liked 2, pages_viewed 1.
         */
        override fun properties(): Map<String, Any> {
            return mapOf(
                "posts_liked" to postsLiked,
                "duration" to duration(),
                "pages_viewed" to pagesViewed
            )
        }
    }

    class VisitedHashtag(
        private val source: VisitedHashtagSource,
        private val hashtag: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Feed - Visited Hashtag"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "source" to source.source,
                "hashtag" to hashtag
            )
        }
    }

    /**
     * Mapped like CreatedPostSource: the lowercase string, not the constant name, is what "source"
     * carries.
     */
    enum class VisitedHashtagSource(val source: String) {
        SEARCH("search"),
        TEXT("text"),
        UNKNOWN("unknown")
    }
}
