/*
 * Defines lucky wheel analytics events and an extension that turns a GameItemType into a readable
 * label. Each event reports a fixed name and builds its attribute map in a getter on every read.
 */
package com.hr.analytics

import com.hr.models.GameItemType
import com.hr.models.analytics.Event

class LuckyWheelTracking {
    class WatchedVideo(
        private val activeEventId: String?,
        private val activeCrewId: String?
    ) : Event {

        override val name: String
            get() = "LuckyWheel_WatchedAd"

        /**
         * A key is added only for a non-null id, so when both ids are null the event has an empty
         * map; the crew id goes under crew_id.
         */
        override val attributes: Map<String, Any>
            get() = mutableMapOf<String, Any>().apply {
                activeEventId?.let {
                    put("active_event_id", it)
                }
                activeCrewId?.let {
                    put("crew_id", it)
                }
            }
    }

    data class SpunLuckyWheel(
        private val spinIndex: Int,
        private val rewardType: String,
        private val rewardAmount: Int,
    ) : Event {

        override val name: String
            get() = "LuckyWheel_SpunLuckyWheel"

        /**
         * spinIndex is reported under the daily_spin_index key.
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "daily_spin_index" to spinIndex,
                "reward_type" to rewardType,
                "reward_amount" to rewardAmount,
            )
    }
}

/**
 * Each listed type maps to a display label, and some labels differ from the enum name, as Grab
 * gives "Gacha Tokens"; any other type falls through to "Other".
 */
fun GameItemType.analyticsName() = when (this) {
    GameItemType.Clothing -> "Clothing"
    GameItemType.Gold -> "Gold"
    GameItemType.Bubbles -> "Bubbles"
    GameItemType.Grab -> "Gacha Tokens"
    GameItemType.Emote -> "Emote"
    GameItemType.Collectible -> "Collectible"
    GameItemType.Furniture -> "Furniture"
    GameItemType.GiftPack -> "Gift Pack"
    GameItemType.Energy -> "Energy"
    GameItemType.LuckyTokens -> "Lucky Tokens"
    GameItemType.EventTicket -> "Event Tickets"
    GameItemType.Chips -> "Chips"
    GameItemType.Xp -> "Xp"
    GameItemType.SpecificGrab -> "Specific Gacha"
    else -> "Other"
}
