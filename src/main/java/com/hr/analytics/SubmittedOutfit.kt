/*
 * Analytics event for a submitted outfit, with the event id and whether it matched the current
 * theme.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

data class SubmittedOutfit(private val activeEventId: String, private val forCurrentTheme: Boolean) : Event {
    override val name: String
        get() = "Event_SubmittedOutfit"
    override val attributes: Map<String, Any>
        get() = mapOf(
            "event_id" to activeEventId,
            "for_current_theme" to forCurrentTheme
        )
}
