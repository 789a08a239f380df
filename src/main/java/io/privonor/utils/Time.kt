/*
 * Holds an amount and a TimeUnit as a duration whose comparison, equality, hashing, arithmetic,
 * toString and JSON form all use its millisecond count, so 1 second equals 1000 milliseconds. Sums
 * and differences come back in milliseconds.
 */
package io.privonor.utils

import io.privonor.joshi.FromJson
import io.privonor.joshi.ToJson
import java.util.concurrent.TimeUnit

internal class Time(val time : Long, val timeUnit: TimeUnit) {

    constructor(time: Int, timeUnit: TimeUnit) : this(time.toLong(), timeUnit)

    fun toMillis() : Long{
        return timeUnit.toMillis(time)
    }

    fun toSeconds() : Long{
        return timeUnit.toSeconds(time)
    }

    fun toMinutes() : Long{
        return timeUnit.toMinutes(time)
    }

    fun toHours() : Long{
        return timeUnit.toHours(time)
    }

    fun toDays() : Long{
        return timeUnit.toDays(time)
    }

    override fun toString(): String {
        return toMillis().toString()
    }

    /**
     * Splits the millisecond total into days down to milliseconds and appends each nonzero part,
     * so 90,061,001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds". When days is
     * zero the result keeps a leading space, so 61,000 ms gives " 1 minutes 1 seconds".
     */
    fun bestRepresentation(): String {
        var total = toMillis()
        if( total == 0L) return "0"

        val days = total / 86_400_000
        var result = if(days > 0) "$days days" else ""
        total %= 86_400_000

        val hours = total / 3_600_000
        if(hours > 0) result = "$result $hours hours"
        total %= 3_600_000

        val minutes = total / 60_000
        if(minutes > 0) result = "$result $minutes minutes"
        total %= 60_000

        val seconds = total / 1_000
        if(seconds > 0) result = "$result $seconds seconds"
        total %= 1_000

        val milliseconds = total / 1
        if(milliseconds > 0) result = "$result $milliseconds milliseconds"

        return result
    }

    operator fun compareTo(other: Time): Int{
        return toMillis().compareTo(other.toMillis())
    }

    override fun equals(other: Any?): Boolean {
        return other is Time && toMillis() == other.toMillis()
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    operator fun minus(other: Time): Time {
        return Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }


    operator fun plus(other: Time): Time {
        return Time(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Converts a Time to and from its millisecond count for JSON, passing null through in both
     * directions.
     */
    object JsonAdapter{
        @FromJson
        fun fromJson(value: Long?) = value?.let { Time(it, TimeUnit.MILLISECONDS) }

        @ToJson
        fun toJson(time: Time?) = time?.toMillis()
    }
}
