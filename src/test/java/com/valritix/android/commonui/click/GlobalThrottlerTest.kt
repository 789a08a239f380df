package com.valritix.android.commonui.click

import android.os.Looper
import com.valritix.android.HostRunner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app's tap throttle, as the app's start set it up. */
@RunWith(HostRunner::class)
class GlobalThrottlerTest {
    @Test
    fun anActionThatFailsThrowsToTheTapThatRanIt() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // after the start's taps' window
        val thrown = runCatching { GlobalThrottler.throttle { throw IllegalStateException("tap failed") } }.exceptionOrNull()
        assertEquals("tap failed", (thrown as? IllegalStateException)?.message)
    }
}
