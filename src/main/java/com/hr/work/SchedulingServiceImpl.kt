/*
 * Adapts java.util.Timer to SchedulerService so a callback repeats until its token is invalidated.
 */
package com.hr.work

import com.valritix.android.gluecodium.scheduling.SchedulerService
import com.valritix.android.gluecodium.scheduling.SchedulerToken
import com.valritix.android.gluecodium.shared.EmptyCallback
import java.util.Date
import java.util.Timer
import kotlin.concurrent.timer
import kotlin.math.roundToLong

class SchedulingServiceImpl : SchedulerService {
    override fun scheduleRepeating(interval: Double, action: EmptyCallback): SchedulerToken {
        val date = Date()
        // The interval is in seconds, so 2.5 becomes a 2500 ms period; a value that rounds to zero
        // or below makes Timer reject the schedule.
        val period = (interval * 1000).roundToLong()
        val timer = timer(null, false, date, period) {
            action.apply()
        }
        return Token(timer)
    }

    data class Token(private val timer: Timer) : SchedulerToken {
        override fun invalidate() {
            timer.cancel()
        }
    }
}
