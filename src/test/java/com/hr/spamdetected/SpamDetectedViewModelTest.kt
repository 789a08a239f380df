package com.hr.spamdetected

import android.os.Looper
import com.hr.spamdetected.SpamDetectedViewModel.State.CountingDown
import com.valritix.android.HostRunner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The spam warning counts its seconds down to zero, one a second. */
@RunWith(HostRunner::class)
class SpamDetectedViewModelTest {

    @Test
    fun theWaitCountsDownOneASecond() {
        val model = SpamDetectedViewModel()
        model.init(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CountingDown(3), model.state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(CountingDown(2), model.state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(CountingDown(0), model.state)
    }
}
