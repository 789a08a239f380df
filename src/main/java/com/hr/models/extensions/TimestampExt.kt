/*
 * Converts second counts, relative to now or as absolute epoch seconds, into millisecond Timestamp
 * values.
 */
package com.hr.models.extensions

import com.hr.models.Timestamp

fun secondsDeltaToTimestamp(seconds: Int): Timestamp {
    val time = (System.currentTimeMillis() / 1000L) + seconds
    return Timestamp(time * 1000L)
}

@JvmName("secondsDeltaToTimestampOf")
fun Int.secondsDeltaToTimestamp(): Timestamp = secondsDeltaToTimestamp(this)

fun secondsToTimestamp(seconds: Int): Timestamp {
    // The 1000L literal makes this Long math, so Int seconds above about 2.1 million can't
    // overflow.
    return Timestamp(seconds * 1000L)
}

// Seconds from now until the given epoch time in seconds.
fun Int.getAsSecondsTimeIntervalSinceNowInSeconds(): Long {
    return this - System.currentTimeMillis() / 1000L
}
