/*
 * Derives two flags once at construction from a voice end time, the local user's moderation right
 * and an adult flag; equality and hashing compare only those three inputs.
 */
package com.hr.models.room

import com.hr.models.extensions.getAsSecondsTimeIntervalSinceNowInSeconds

class VoiceData(
        val voiceEndsAt: Int,
        private val canLocalUserModerate: Boolean,
        private val isAdult: Boolean
) {
    /**
     * Computed once at construction, so it does not change as time passes.
     */
    val isVoiceEnabled = voiceEndsAt.getAsSecondsTimeIntervalSinceNowInSeconds() > 0

    // Adults only, and only while voice is running or the local user can moderate
    val isAvailable = !(!isVoiceEnabled && !canLocalUserModerate || !(isAdult))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoiceData) return false

        if (voiceEndsAt != other.voiceEndsAt) return false
        if (canLocalUserModerate != other.canLocalUserModerate) return false
        if (isAdult != other.isAdult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = voiceEndsAt
        result = 31 * result + canLocalUserModerate.hashCode()
        result = 31 * result + isAdult.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoiceData(voiceEndsAt=$voiceEndsAt, canLocalUserModerate=$canLocalUserModerate, isAdult=$isAdult)"
    }
}
