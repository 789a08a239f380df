package com.hr.models.room

import org.junit.Assert.assertEquals
import org.junit.Test

class VoiceDataTest {
    private val now get() = (System.currentTimeMillis() / 1000L).toInt()

    @Test
    fun voiceIsOfferedToAdultsWhileItRunsOrWhenTheyMayStartIt() {
        val running = now + 600
        val ended = now - 600
        assertEquals(true, VoiceData(running, canLocalUserModerate = false, isAdult = true).isAvailable)
        assertEquals(true, VoiceData(ended, canLocalUserModerate = true, isAdult = true).isAvailable)
        assertEquals(false, VoiceData(ended, canLocalUserModerate = false, isAdult = true).isAvailable)
        assertEquals(false, VoiceData(running, canLocalUserModerate = true, isAdult = false).isAvailable)
        assertEquals(false, VoiceData(ended, canLocalUserModerate = true, isAdult = true).isVoiceEnabled)
    }
}
