package com.hr.analytics

import com.hr.models.analytics.Event

/**
 * Each nested class is one analytics event of the active game event, named with the "Event_"
 * prefix, whose attribute keys are snake_case copies of its fields.
 */
class EventTracking {
    data class SubmittedOutfit(val eventId: String, val isActiveTheme: Boolean) : Event {
        override val name get() = "Event_SubmittedOutfit"
        override val attributes: Map<String, Any> get() = mapOf(
            "event_id" to eventId,
            "is_active_theme" to isActiveTheme
        )
    }

    data class UpgradedLTB(
        val eventId: String,
        val eventType: String,
        val numUpgrades: Int,
        val forEntry: Boolean,
        val themeIx: Int
    ) : Event {
        override val name get() = "Event_UpgradedLTB"
        override val attributes: Map<String, Any> get() = mapOf(
            "event_id" to eventId,
            "event_type" to eventType,
            "num_upgrades" to numUpgrades,
            "for_entry" to forEntry,
            "theme_ix" to themeIx
        )
    }

    data class ClaimedCrewBonusReward(
        val eventId: String,
        val eventType: String,
        val crewId: String,
        val crewChestId: String,
        val index: Int
    ) : Event {
        override val name get() = "Event_ClaimedCrewBonusReward"
        override val attributes: Map<String, Any> get() = mapOf(
            "event_id" to eventId,
            "event_type" to eventType,
            "crew_id" to crewId,
            "crew_chest_id" to crewChestId,
            "index" to index
        )
    }
}
