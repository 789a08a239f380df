/*
 * A Clock whose timestamps are the current wall-clock time in epoch milliseconds.
 */
package com.hr

import com.hr.models.Timestamp

class SystemClock : Clock {
    override fun getCurrentTimestamp() = Timestamp(System.currentTimeMillis())
}
