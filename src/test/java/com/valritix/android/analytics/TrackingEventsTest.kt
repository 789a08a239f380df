package com.valritix.android.analytics

import org.junit.Assert.assertEquals
import org.junit.Test

/** What the timed screen-visit events report. */
class TrackingEventsTest {
    @Test
    fun visitedDmReportsTheTypeItWasUpdatedTo() {
        val event = MessengerTracking.VisitedDM(MessengerTracking.DMSource.INBOX, MessengerTracking.DMType.UNKNOWN)
        event.type = MessengerTracking.DMType.GROUP
        assertEquals("group", event.properties()["type"])
    }

    @Test
    fun visitedClosetReportsItsDurationUnderDuration() {
        assertEquals(setOf("duration"), ClosetTracking.VisitedCloset().properties().keys)
    }
}
