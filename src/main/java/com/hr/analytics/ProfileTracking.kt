/*
 * Defines the profile-area analytics events, each implementing Event as a fixed "Profile_" name
 * plus an attribute map built from its constructor values. Events without data are singleton
 * objects with empty maps. Events with data are data classes whose private fields can be read only
 * through the attributes map. A helper turns a follow outcome code and the current following flag
 * into a status label string.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

object ProfileTracking {

    /**
     * An object, not a class, because there is no data to carry, so every use shares one instance
     * and reports only the name.
     */
    object ChangedBio : Event {
        override val name: String
            get() = "Profile_ChangedBio"

        override val attributes: Map<String, Any>
            get() = mapOf()
    }

    /**
     * All five fields feed the generated equals and hashCode, so two events differ if any field
     * differs, including isReversion.
     */
    data class ChangedUsername(
        private val priorUsername: String,
        private val newUsername: String,
        private val currency: String,
        private val amount: Int,
        private val isReversion: Boolean,
    ) : Event {
        override val name: String
            get() = "Profile_ChangedUsername"

        /**
         * The getter builds a new map on each read, and mapOf keeps insertion order, so keys come
         * out in the order written here.
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "prior_username" to priorUsername,
                "new_username" to newUsername,
                "cost_currency" to currency,
                "cost_amount" to amount,
                "is_reversion" to isReversion,
            )

    }

    /**
     * The advertised flag is sent as a Boolean value under "advertised", not as a string.
     */
    data class AddedToStorefront(
        private val itemId: String,
        private val advertised: Boolean,
    ) : Event {
        override val name: String
            get() = "Profile_AddedToStorefront"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "item_id" to itemId,
                "advertised" to advertised,
            )

    }

    data class RemovedFromStorefront(
        private val itemId: String,
    ) : Event {
        override val name: String
            get() = "Profile_RemovedFromStorefront"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "item_id" to itemId,
            )

    }

    /**
     * Same pattern as ChangedBio: a shared instance with an empty attribute map.
     */
    object LoggedOut : Event {
        override val name: String
            get() = "Profile_LoggedOut"

        override val attributes: Map<String, Any>
            get() = mapOf()
    }

    /**
     * Records the slot count passed in by the caller, e.g. 3, as "current_slots" to 3.
     */
    data class BoughtStorefrontSlot(
        private val currentSlots: Int
    ) : Event {
        override val name: String
            get() = "Profile_BoughtStorefrontSlot"

        override val attributes: Map<String, Any>
            get() = mapOf("current_slots" to currentSlots)
    }

    // Maps a follow outcome code to the status label reported in tracking events.
    fun followOutcomeToFollowStatus(isFollowing: Boolean, outcome: Int): String {
        // Only outcomes 0 and 1 consult isFollowing, so outcome 1 with isFollowing false gives
        // "not following". Outcome 4 gives "waiting" whatever the flag is, and every other code,
        // including negatives, falls back to "not following".
        return when(outcome) {
            0, 1 -> if (isFollowing) "following" else "not following"
            4 -> "waiting"
            else -> "not following"
        }
    }

    data class ChangedRelationship(private val userId: String, private val newStatus: String) : Event {
        override val name: String
            get() = "Profile_ChangedRelationship"

        override val attributes: Map<String, Any>
            get() = mapOf("user_id" to userId, "new_status" to newStatus)
    }

    /**
     * The rarity is sent as the raw Int, with no mapping to a label.
     */
    data class InitiatedStorefrontOffer(private val userId: String, private val offerItemId: String, private val offerItemRarity: Int) : Event {
        override val name: String
            get() = "Profile_InitiatedStorefrontOffer"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "user_id" to userId,
                "offer_item_name" to offerItemId,
                "offer_item_rarity" to offerItemRarity
            )
    }

    /**
     * Both flags are independent Booleans, and all five values are always included in the map.
     */
    data class JoinedUserRoom(
        private val userId: String,
        private val roomId: String,
        private val roomType: String,
        private val isFriend: Boolean,
        private val isOwn: Boolean
    ) : Event {
        override val name: String
            get() = "Profile_JoinedUserRoom"

        override val attributes: Map<String, Any>
            get() = mapOf(
                "user_id" to userId,
                "room_id" to roomId,
                "room_type" to roomType,
                "is_friend" to isFriend,
                "is_own" to isOwn
            )
    }
}
