/*
 * Provides number formatting and epoch-time arithmetic helpers. Each computation has a property
 * form and a function form, several with fixed JVM names for Java callers. The time helpers
 * compare epoch values in seconds or milliseconds against System.currentTimeMillis(), so the
 * result changes with every call.
 */
package com.hr.extensions

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.ln
import kotlin.math.pow

/**
 * Always uses US grouping, so 1234567 gives "1,234,567" whatever the device locale.
 */
fun Int.getAsGroupedToThousands() = String.format(Locale.US, "%,d", this)

fun Long.getAsGroupedToThousands() = String.format(Locale.US, "%,d", this)

// Property forms of the functions above and below (and function forms of the properties), as
// callers use both.
val Int.asGroupedToThousands: String @JvmName("asGroupedToThousandsOfInt") get() = getAsGroupedToThousands()

val Long.asGroupedToThousands: String @JvmName("asGroupedToThousandsOfLong") get() = getAsGroupedToThousands()

val Int.asSecondsTimeIntervalSinceNowInMilliseconds: Long
    @JvmName("asSecondsTimeIntervalSinceNowInMillisecondsOf") get() = getAsSecondsTimeIntervalSinceNowInMilliseconds()

@JvmName("millisecondsTimeIntervalSinceNow")
fun Long.getAsMillisecondsTimeIntervalSinceNowInMilliSeconds() = asMillisecondsTimeIntervalSinceNowInMilliSeconds

@JvmName("secondsAgoToTimestampOfInt")
fun Int.getSecondsAgoToTimestamp() = secondsAgoToTimestamp

@JvmName("secondsAgoToTimestampOfLong")
fun Long.getSecondsAgoToTimestamp() = secondsAgoToTimestamp

val Long.withSuffix: String? @JvmName("withSuffixOf") get() = getWithSuffix()

val Int.asSecondsTimeIntervalSinceNowInSeconds: Long
    get() {
        // The receiver is taken as epoch seconds; a time in the past gives a negative value.
        return this - System.currentTimeMillis() / 1_000
    }

fun Int.getAsSecondsTimeIntervalSinceNowInMilliseconds(): Long {
    return asSecondsTimeIntervalSinceNowInSeconds * 1000L
}

val Long.asMillisecondsTimeIntervalSinceNowInMilliSeconds: Long
    get() {
        return this - System.currentTimeMillis()
    }

/**
 * Formats in the device's default locale with the given ISO currency code; an unknown code makes
 * Currency.getInstance throw.
 */
fun Number.formatCurrency(currencyCode: String): String {
    val nf = NumberFormat.getCurrencyInstance()
    nf.currency = Currency.getInstance(currencyCode)
    return nf.format(this)
}

/**
 * Adds this many seconds to the current time in milliseconds. For example, 5 gives now plus 5000
 * ms, and -5 gives a time 5 seconds ago.
 */
val Int.secondsAgoToTimestamp: Long get() = System.currentTimeMillis() + (this * 1000L)

val Long.secondsAgoToTimestamp: Long get() = System.currentTimeMillis() + (this * 1000)

/**
 * The exponent picks the suffix. For example, 1500 gives exp 1, then 1.5, then "1.5K". For 999999,
 * exp 1 gives 999.999, which rounds to "1000", so exp is raised to 2 and the result is "1M".
 * Values under 1000, including negatives, are returned unsuffixed.
 */
fun Long.getWithSuffix(): String? {
    val count = this

    if (count < 1000) return "" + count
    var exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
    if (DecimalFormat("0.#").parse(DecimalFormat("0.#").format(count / 1000.0.pow(exp.toDouble()))).toDouble() >= 1000) exp++
    return String.format(
        "%s%c",
        DecimalFormat("0.#").format(count / 1000.0.pow(exp.toDouble())), "KMGTPE"[exp - 1]
    )
}

fun Int.secondsAsMilliseconds(): Long {
    return this * 1000L
}
