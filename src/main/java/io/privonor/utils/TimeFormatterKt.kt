/*
 * Formats a millisecond epoch timestamp, or a Time's milliseconds, as an ISO 8601 UTC string with
 * milliseconds.
 */
package io.privonor.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val utcTimeZone : TimeZone by lazy {
    TimeZone.getTimeZone("UTC")
}

internal fun formatToIso8601WithFractionalSeconds(millis: Long): String {
    val date = Date(millis)
    // A new instance is made for each call, so no SimpleDateFormat, which is not thread-safe, is
    // shared between callers.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US) // Specify Locale here
    dateFormat.timeZone = utcTimeZone
    return dateFormat.format(date)
}

internal fun formatToIso8601WithFractionalSeconds(time: Time): String =
    formatToIso8601WithFractionalSeconds(time.toMillis())
