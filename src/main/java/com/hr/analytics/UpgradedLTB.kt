/*
 * Analytics event for an LTB upgrade, reporting the event id and type, number of increments, entry
 * flag and theme index.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

data class UpgradedLTB(
    private val activeEventId: String,
    private val activeEventType: String,
    private val numIncrements: Int,
    private val isEntryLtb: Boolean,
    private val themeIx: Int
) : Event {
    override val name: String
        get() = "Event_UpgradedLTB"
    /**
     * The getter builds a new map on every read.
     */
    override val attributes: Map<String, Any>
        get() = mapOf(
            "event_id" to activeEventId,
            "event_type" to activeEventType,
            "num_increments" to numIncrements,
            "is_entry_ltb" to isEntryLtb,
            "theme_ix" to themeIx
        )
}
