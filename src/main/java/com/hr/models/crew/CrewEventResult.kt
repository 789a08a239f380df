/*
 * Holds one event result record with event id and title, theme index, end value, rank, tickets and
 * icon URL, all read-only and Serializable.
 */
package com.hr.models.crew

import java.io.Serializable

data class CrewEventResult(
    val eventId: String,
    val themeIx: Int,
    val eventTitle: String,
    val eventEndsIn: Int,
    val rank: Long,
    val tickets: Long,
    val iconUrl: String
) : Serializable {
    override fun toString(): String {
        return "CrewEventResult(eventId=$eventId, themeIx=$themeIx, eventTitle=$eventTitle, eventEndsIn=$eventEndsIn, rank=$rank, tickets=$tickets, iconUrl=$iconUrl)"
    }
}
