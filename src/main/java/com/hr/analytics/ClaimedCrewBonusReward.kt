/*
 * Analytics event for a claimed crew bonus reward, mapping its five constructor values to
 * snake_case attribute keys.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

data class ClaimedCrewBonusReward(
    private val activeEventId: String,
    private val activeEventType: String,
    private val crewId: String,
    private val id: String,
    private val index: Int,
) : Event {
    override val name: String
        get() = "Event_ClaimedCrewBonusReward"
    /**
     * The getter builds a new map on each read rather than storing one.
     */
    override val attributes: Map<String, Any>
        get() = mapOf(
            "event_id" to activeEventId,
            "event_type" to activeEventType,
            "crew_id" to crewId,
            "id" to id,
            "index" to index,
        )
}
