package com.hr.models.analytics

import org.junit.Assert.assertEquals
import org.junit.Test

class EventTest {
    @Test
    fun alphaNumNameStripsPunctuationAndJoinsWordsWithUnderscores() {
        assertEquals("Messenger_Visited_Inbox", VisitedInbox.INSTANCE.alphaNumName)
    }
}
