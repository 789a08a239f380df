package io.privonor.logger

import android.util.Log

/**
 * Enables logging with Android LogCat for the given [JoeLogger].
 *
 * Here, the log data of each item is appended to its message in its string form. For a more
 * fine-grained control of how each LogItem is printed, implement [JoeLogger.LoggingListener] yourself.
 *
 * @param logcatTag the tag to use in when sending logs to LogCat.
 * This is not to be confused with [LogTag]s that are specifically supported by the [JoeLogger].
 *
 * @param predicate an optional predicate to filter for allowed log items.
 * Use this if you want to decide whether a certain [JoeLogger.LogItem]
 * should be printed on a case by case basis.
 */
fun JoeLogger.withLogCatLogging(
    logcatTag: String,
    predicate: (JoeLogger.LogItem) -> Boolean = { true }
) {
    // The listener runs for every logged item, so items rejected by predicate produce no LogCat
    // output at all.
    addListener { item ->
        if (predicate(item)) {
            item.run {
                // Tags render as "[a, b.c] " with a trailing space, or nothing when there are no
                // tags.
                val tagsText = if (tags.isEmpty()) ""
                else tags.joinToString(", ", "[", "] ") { it.fullLabel }
                // A space always follows the message, even when logData is empty and contributes
                // nothing.
                val text = "$tagsText${message} ${
                    if (logData.isEmpty()) ""
                    else logData
                }"
                // Levels outside these six are dropped silently rather than mapped to a default
                // priority.
                when (level) {
                    LogLevel.TRACE -> Log.v(logcatTag, text, item.throwable)
                    LogLevel.DEBUG -> Log.d(logcatTag, text, item.throwable)
                    LogLevel.INFO -> Log.i(logcatTag, text, item.throwable)
                    LogLevel.WARN -> Log.w(logcatTag, text, item.throwable)
                    LogLevel.ERROR -> Log.e(logcatTag, text, item.throwable)
                    // CRITICAL goes to Log.wtf, the only mapping here that goes beyond a plain
                    // priority level.
                    LogLevel.CRITICAL -> Log.wtf(logcatTag, text, item.throwable)
                    else -> {}
                }
            }
        }
    }
}
