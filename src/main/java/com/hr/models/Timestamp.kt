/*
 * Wraps epoch milliseconds and supports adding durations or timestamps, differences as a Duration,
 * and strict or inclusive comparisons.
 */
package com.hr.models

import java.io.Serializable

@JvmInline
value class Timestamp(val millis: Long) : Serializable {
    infix operator fun plus(relative: Duration): Timestamp {
        return Timestamp(millis + relative.millis)
    }
    infix operator fun plus(other: Timestamp): Timestamp {
        return Timestamp(millis + other.millis)
    }
    /**
     * The result is signed, so Timestamp(100) - Timestamp(250) gives Duration(-150).
     */
    infix operator fun minus(other: Timestamp): Duration {
        return Duration(millis - other.millis)
    }
    /**
     * Both ends are excluded: with start 100 and end 200, 100 and 200 give false and 150 gives
     * true.
     */
    fun isBetween(start: Timestamp, end: Timestamp): Boolean {
        return isAfter(start) && isBefore(end)
    }
    infix fun isAfter(before: Timestamp): Boolean {
        return millis > before.millis
    }
    infix fun isBefore(after: Timestamp): Boolean {
        return millis < after.millis
    }
    infix fun isSameOrAfter(after: Timestamp): Boolean {
        return millis >= after.millis
    }
    companion object {
        fun now(): Timestamp {
            return Timestamp(System.currentTimeMillis())
        }
    }
}
