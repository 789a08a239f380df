/*
 * An immutable event value whose equality and hash are written out by hand over all six fields.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.AppInfoUtils

/**
 * An event with its channel, extras, contexts, optional params and the
 * timestamp of its creation.
 */
class PlaytimeEvent @JvmOverloads constructor(
    val name: String,
    val channel: EventOrigin = EventOrigin.USER,
    val extras: Map<String, Any?> = emptyMap(),
    val contexts: Map<String, Any?> = emptyMap(),
    val params: PlaytimeParams? = null,
    val timestamp: String? = AppInfoUtils.formatTimestamp(System.currentTimeMillis()),
) {
    /**
     * The timestamp takes part, and it defaults to the formatted creation time, so events built
     * alike at different moments compare unequal unless their formatted timestamps match or one is
     * passed in.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaytimeEvent) return false
        return name == other.name &&
            channel == other.channel &&
            extras == other.extras &&
            contexts == other.contexts &&
            params == other.params &&
            timestamp == other.timestamp
    }

    /**
     * Combines the same six fields as equals, with null params or timestamp counting as 0, so
     * events that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + contexts.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlaytimeEvent(name=$name, channel=$channel, extras=$extras, contexts=$contexts, " +
            "params=$params, timestamp=$timestamp)"
}
