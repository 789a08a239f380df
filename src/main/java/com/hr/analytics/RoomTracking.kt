/*
 * Defines room analytics events that implement Event, each with a fixed name and an attributes map
 * rebuilt on every read. UsedDesignMode reports a room type string and a saved-changes flag.
 * FinishedVisit combines room facts fixed at construction with mutable counters raised during a
 * visit, so the map shows whatever the counters hold when attributes is read. RoomType lists
 * snake_case type strings in its type property.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

internal class RoomTracking {
    /**
     * UsedDesignMode takes roomType as a plain String, so nothing ties it to these constants; a
     * caller can pass, for example, OwnRoom.type, which gives "own_room".
     */
    enum class RoomType(val type: String) {
        Unknown("unknown"),
        OwnRoom("own_room"),
        OtherRoom("other_room"),
        CrewRoom("crew_room"),
        EventRoom("event_room")
    }

    data class UsedDesignMode(
        val roomType: String,
        var savedChanges: Boolean,
    ) : Event {
        override val name = "Room_UsedDesignMode"
        /**
         * Because savedChanges is a var and the map is built in a getter, setting it after
         * creation changes what the next read reports.
         */
        override val attributes: Map<String, Any>
            get() = mutableMapOf<String, Any>(
                "room_type" to roomType,
                "saved_changes" to savedChanges
            )
    }

    data class FinishedVisit(
        private val roomName: String,
        private val roomId: String?,
        private val roomCodeName: String?,
        private val roomCrewId: String?,
        private val isRoomOwnedByThisUser: Boolean,
        private val isRoomOwnedByUsersCrew: Boolean,
        private val memberCount: Int,
        private val maxMemberCount: Int,
        private val boostEndsIn: Int? = null,
        private val subcategory: String?,
        private val accessPolicy: Int,
        private val contentLanguage: String,
        var timeSpentInRoom: Long = 0,
        var timeSpentOnVwTab: Long = 0,
        var numOutfitsChanged: Int = 0,
        var numDmsSent: Int = 0,
        var numVwChatsSent: Int = 0,
        var numEmotesSent: Int = 0,
        var numWhispersSent: Int = 0,
        var numReactionsSent: Int = 0,
        var numPostsLiked: Int = 0,
        var numItemsBought: Int = 0,
        var numGachasSpun: Int = 0,
        var numAdsWatched: Int = 0,
        var numUserDesignContestVotes: Int = 0,
        var numGifsSent: Int = 0,
        var timeSpentAsSpeaker: Int = 0,
        var timeSpentAsListener: Int = 0,
    ) : Event {
        override val name = "Room_FinishedVisit"
        override val attributes: Map<String, Any>
            get() {
                // Non-null fields are always present here, and some keys differ from the property
                // names: timeSpentInRoom is sent as time_spent and timeSpentOnVwTab as
                // time_spent_in_vw.
                val eventAttrs = mutableMapOf<String, Any>(
                    "room_name" to roomName,
                    "is_user_own_room" to isRoomOwnedByThisUser,
                    "is_user_crew_room" to isRoomOwnedByUsersCrew,
                    "num_dms_sent" to numDmsSent,
                    "num_whispers_sent" to numWhispersSent,
                    "num_vwchats_sent" to numVwChatsSent,
                    "num_emotes_sent" to numEmotesSent,
                    "num_outfits_changed" to numOutfitsChanged,
                    "num_reactions_sent" to numReactionsSent,
                    "time_spent" to timeSpentInRoom,
                    "time_spent_in_vw" to timeSpentOnVwTab,
                    "member_count" to memberCount,
                    "max_member_count" to maxMemberCount,
                    "access_policy" to accessPolicy,
                    "content_language" to (contentLanguage),
                    "num_posts_liked" to numPostsLiked,
                    "num_items_bought" to numItemsBought,
                    "num_gachas_spun" to numGachasSpun,
                    "num_ads_watched" to numAdsWatched,
                    "num_user_design_contest_votes" to numUserDesignContestVotes,
                    "num_gifs_sent" to numGifsSent,
                    "time_spent_as_speaker" to timeSpentAsSpeaker,
                    "time_spent_as_listener" to timeSpentAsListener
                )

                // Nullable fields are added only when set, since the map holds Any and not Any?;
                // with roomId null and subcategory "x", the map has sub_category but no room_id
                // key.
                roomId?.let { eventAttrs["room_id"] = it }
                roomCodeName?.let { eventAttrs["room_codename"] = it }
                roomCrewId?.let { eventAttrs["crew_id"] = it }
                boostEndsIn?.let { eventAttrs["boost_ends_in"] = it }
                subcategory?.let { eventAttrs["sub_category"] = it }
                return eventAttrs
            }
    }
}
