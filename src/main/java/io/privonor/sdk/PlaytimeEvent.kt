package io.privonor.sdk

/**
 * Event with a name and the time it occurred.
 * @param name name of the event
 * @param occurredAt timestamp specifying when the event has occurred.
 *
 */
data class PlaytimeEvent(val name: String, val occurredAt: Long)
