/*
 * Turns timestamps and second counts into display strings and answers calendar questions about a
 * timestamp. Fixed patterns use shared SimpleDateFormat instances in Locale.US, so month names
 * stay English. Relative text comes from PrettyTime with the language manager's locale, and asAgo
 * mixes hard-coded unit suffixes, a resource string and the platform's relative span.
 * timeLeftString picks its layout from TimeDisplayFormat.
 */
package com.valritix.android.commonui.utils

import com.valritix.android.commonui.R
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.locale.LanguageManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.ocpsoft.prettytime.PrettyTime

object DateUtils {
    private val MONTH_YEAR_FORMAT = SimpleDateFormat("MM yyyy", Locale.US)
    private val MONTH_DAY_FORMAT = SimpleDateFormat("MMM dd", Locale.US)
    private val HOUR_MINUTE_FORMAT = SimpleDateFormat("HH:mm", Locale.US)
    private val HOUR_MINUTE_AM_PM_FORMAT = SimpleDateFormat("hh:mm a", Locale.US)
    private val MINUTE_SECOND_FORMAT = SimpleDateFormat("mm:ss", Locale.US)
    private val REGULAR_DATE_FORMAT = SimpleDateFormat("dd MMM yyyy", Locale.US)

    enum class TimeDisplayFormat {
        CONCISE,
        MINIMAL,
        EXPANDED,
        CLOCK,
        VERBOSE
    }

    fun formatTimeAgo(timestamp: Long): String {
        return getPrettyTime().format(Date(timestamp))
    }

    /**
     * A new PrettyTime is built on each call, so a locale change in the language manager shows up
     * on the next call.
     */
    private fun getPrettyTime(): PrettyTime {
        return PrettyTime(CommonShankModule.languageManager().getCurrentLocale())
    }

    fun asAgo(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - timestamp
        // Each unit is the whole elapsed span truncated, not a remainder, and a future timestamp
        // clamps to 0 and so reads as just now.
        val minutes = Math.max(TimeUnit.MILLISECONDS.toMinutes(diff), 0)
        val hours = Math.max(TimeUnit.MILLISECONDS.toHours(diff), 0)
        val days = Math.max(TimeUnit.MILLISECONDS.toDays(diff), 0)

        // Branches run from the smallest unit up: a 90-minute diff gives minutes 90, hours 1 and
        // days 0, so it prints 1h. Past 30 days the platform renders an abbreviated,
        // day-resolution relative span.
        return when {
            days == 0L && hours == 0L && minutes == 0L -> CommonShankModule.resourceUtils().getHrString(R.string.just_now)
            days == 0L && hours == 0L -> "$minutes" + "m"
            days == 0L -> "$hours" + "h"
            days <= 30 -> "$days" + "d"
            else -> android.text.format.DateUtils.getRelativeTimeSpanString(
                    timestamp, now, android.text.format.DateUtils.DAY_IN_MILLIS, android.text.format.DateUtils.FORMAT_ABBREV_ALL).toString()
        }
    }

    fun formatHourAndMins(timestamp: Long): String {
        return HOUR_MINUTE_FORMAT.format(Date(timestamp))
    }

    fun formatHourAndMinsAmPm(timestamp: Long): String {
        // Passes the Long itself, which SimpleDateFormat accepts as epoch milliseconds; the
        // pattern uses a 12-hour clock with an AM/PM marker.
        return HOUR_MINUTE_AM_PM_FORMAT.format(timestamp)
    }

    fun formatMonthAndDay(timestamp: Long): String {
        return MONTH_DAY_FORMAT.format(Date(timestamp))
    }

    fun formatMinutesAndSeconds(timestamp: Long): String {
        return MINUTE_SECOND_FORMAT.format(Date(timestamp))
    }

    fun isToday(timestamp: Long): Boolean {
        return android.text.format.DateUtils.isToday(timestamp)
    }

    fun isThisWeek(timestamp: Long): Boolean {
        val currentDay = Calendar.getInstance()
        // Week-of-year and year come from the default Calendar, so where a week starts follows the
        // default locale.
        val currentWeek = currentDay[Calendar.WEEK_OF_YEAR]
        val currentYear = currentDay[Calendar.YEAR]
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val week = calendar[Calendar.WEEK_OF_YEAR]
        val year = calendar[Calendar.YEAR]
        return currentWeek == week && currentYear == year
    }

    fun isOlderThanWeek(timestamp: Long): Boolean {
        val currentDay = Calendar.getInstance()
        val currentWeek = currentDay[Calendar.WEEK_OF_YEAR]
        val currentYear = currentDay[Calendar.YEAR]
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val week = calendar[Calendar.WEEK_OF_YEAR]
        val year = calendar[Calendar.YEAR]
        return currentWeek > week && currentYear >= year
    }

    fun formatRegularDate(timestamp: Long): String {
        return REGULAR_DATE_FORMAT.format(Date(timestamp))
    }

    fun toSecondsLeftSinceNow(timestamp: Long): Int {
        return (timestamp - System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * secondsLeft is a count of seconds, and months, days and hours are totals of the whole span
     * (months are 30 days), while minutes and seconds are remainders.
     */
    fun timeLeftString(secondsLeft: Int, timeFormat: TimeDisplayFormat): String =
        run {
            val months = secondsLeft / (60 * 60 * 24 * 30)
            val days = secondsLeft / (60 * 60 * 24)
            val hours = secondsLeft / 3600
            // These are var because CONCISE zeroes them to hide smaller units.
            var minutes = secondsLeft / 60 % 60
            var seconds = secondsLeft % 60
            when (timeFormat) {
                TimeDisplayFormat.EXPANDED -> {
                    val hoursIn24HourFormat = hours % 24
                    when {
                        // EXPANDED names only the largest unit: 90061 seconds gives days 1 and
                        // prints 1 day, while 40 days reaches months 1 and prints 1 month.
                        months > 1 -> String.format("%d months", months)
                        months > 0 -> String.format("%d month", months)
                        days > 0 -> if (days == 1) String.format("%d day", days) else String.format("%d days", days)
                        hoursIn24HourFormat > 0 -> if (hoursIn24HourFormat == 1) String.format("%d hour", hoursIn24HourFormat) else String.format("%d hours", hoursIn24HourFormat)
                        minutes > 0 -> if (minutes == 1) String.format("%d minute", minutes) else String.format("%d minutes", minutes)
                        seconds > 0 -> String.format("%d seconds", seconds)
                        else -> String.format("%d second", 0)
                    }
                }
                // CLOCK adds total hours only when nonzero, unwrapped at 24, e.g. 3725 gives
                // 01:02:05 and 125 gives 02:05.
                TimeDisplayFormat.CLOCK -> {
                    var result = ""
                    if (hours > 0) result += String.format("%02d:", hours)
                    result += String.format("%02d:%02d", minutes, seconds)
                    result
                }
                // CONCISE lets days hide minutes and seconds and hours hide seconds, e.g. 90061
                // gives 1d 1h, 86400 gives 1d 0h, 3725 gives 1h 2m, 125 gives 2m 5s and 45 gives
                // 45s.
                TimeDisplayFormat.CONCISE -> {
                    val hoursIn24HourFormat = hours % 24
                    var result = ""
                    if (days > 0) result += String.format("%dd ", days).also { seconds = 0; minutes = 0 }
                    if (hoursIn24HourFormat > 0 || days > 0) result += String.format("%dh ", hoursIn24HourFormat).also { seconds = 0 }
                    // Hours alone still force minutes to print, so 3600 gives 1h 0m.
                    if (minutes > 0 || (hoursIn24HourFormat > 0 && days == 0)) result += String.format("%dm ", minutes)
                    if (minutes > 0 && days == 0 && hoursIn24HourFormat == 0) result += String.format("%ds ", seconds)
                    // Covers spans under one minute, where the minute branches added nothing.
                    if (seconds > 0 && minutes == 0 && hoursIn24HourFormat == 0) result += String.format("%ds ", seconds)
                    // Zero or negative input leaves the result empty, so it falls back to 0s.
                    if (result == "") result += String.format("%ds ", 0)
                    result.trimEnd()
                }
                // MINIMAL chooses the unit the same way as EXPANDED but with one-letter suffixes,
                // except months keep the word, e.g. 3725 gives 1h.
                TimeDisplayFormat.MINIMAL -> {
                    val hoursIn24HourFormat = hours % 24
                    when {
                        months > 1 -> String.format("%d months", months)
                        months > 0 -> String.format("%d month", months)
                        days > 0 -> String.format("%dd", days)
                        hoursIn24HourFormat > 0 -> String.format("%dh", hoursIn24HourFormat)
                        minutes > 0 -> String.format("%dm", minutes)
                        seconds > 0 -> String.format("%ds", seconds)
                        else -> String.format("%ds", 0)
                    }
                }
                else -> TODO("Given format: $timeFormat not implemented.")
            }
        }

    /**
     * Formats elapsed seconds into a human readable time format. <br></br>
     * Number of hours is not bounded.
     *
     * @param time TImeSeconds
     * @return The formatted time string, in HH:MM:SS format.
     */
    fun formatElapsedTime(time: Long): String {
        // Peels off whole hours, then whole minutes, e.g. 3725 leaves 1 hour, 2 minutes and 5
        // seconds, printed as 01:02:05.
        var hours = 0L
        var minutes = 0L
        var seconds = time

        if (seconds >= 3600) {
            hours = seconds / 3600
            seconds -= hours * 3600
        }

        if (seconds >= 60) {
            minutes = seconds / 60
            seconds -= minutes * 60
        }

        val stringBuilder = StringBuilder(8)
        // The default locale also decides which digits the formatter prints.
        val formatter = Formatter(stringBuilder, Locale.getDefault())

        return formatter.format("%1\$02d:%2\$02d:%3\$02d", hours, minutes, seconds).toString()
    }
}
