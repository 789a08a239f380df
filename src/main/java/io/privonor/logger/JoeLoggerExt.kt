/*
 * Wraps blocks so that Exceptions become an ERROR entry tagged unknown plus a null or default
 * result, and wraps timed blocks in start and finish trace entries. Both withErrorReporting
 * overloads route through logErrorIfNotIgnored, which checks the exception's class against the
 * ignore list before building the entry.
 */
package io.privonor.logger

import io.privonor.utils.now

/**
 * Only Exception is caught, so Errors propagate. A null returned by block looks the same as a
 * caught failure.
 */
fun <T> JoeLogger.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = listOf(),
    vararg tags: LogTag,
    block: () -> T
): T? {
    return try {
        block()
    } catch (e: Exception) {
        logErrorIfNotIgnored(e, ignoredErrors, tags = tags)
        null
    }
}

/**
 * defaultValue is returned for every caught Exception, including ignored ones that produce no log
 * entry.
 */
fun <T> JoeLogger.withErrorReporting(
    defaultValue: T,
    ignoredErrors: List<Class<out Exception>> = listOf(),
    vararg tags: LogTag,
    block: () -> T
): T {
    return try {
        block()
    } catch (e: Exception) {
        logErrorIfNotIgnored(e, ignoredErrors, tags = tags)
        defaultValue
    }
}

fun JoeLogger.logErrorIfNotIgnored(
    e: Exception,
    ignoredErrors: List<Class<out Exception>>,
    vararg tags: LogTag
) {
    // isAssignableFrom also matches subclasses, so listing IOException ignores
    // FileNotFoundException too. The return inside the inline forEach exits the whole function.
    ignoredErrors.forEach {
        if (it.isAssignableFrom(e.javaClass)) {
            return
        }
    }
    error("Unknown error happened").withTag(CommonTags.unknown).withTag(*tags).withError(e).log()
}

/**
 * When active is false, exceptions are swallowed without any logging and null is returned.
 */
fun <T> JoeLogger.withErrorReportingIf(
    active: Boolean,
    block: () -> T
): T? {
    return if (active) {
        this.withErrorReporting(block = block)
    } else {
        try {
            block()
        } catch (e: Exception) {
            null
        }
    }
}

fun JoeLogger.withCustomListener(
    predicate: (logItem: JoeLogger.LogItem) -> Boolean,
    listener: (logItem: JoeLogger.LogItem) -> Unit
) {
    // The predicate runs inside the logger's executor task, only for items that already passed the
    // level filter.
    this.addListener {
        if (predicate(it)) {
            listener(it)
        }
    }
}

/**
 * On success, StartTime and TotalTime are added after data(result), so they overwrite keys of the
 * same name. On failure, the exception is logged and then rethrown, so the caller still sees it.
 * Custom data is not attached on failure.
 */
fun <T> JoeLogger.withTimedTracing(
    name: String,
    vararg tags: LogTag,
    data: (result: T) -> Map<String, Any> = { emptyMap() },
    block: () -> T
): T {
    val startTime = now()
    this.trace("$name was started").withTag(*tags).withData(
        mapOf("StartTime" to startTime)
    ).log()
    return try {
        val result = block()
        this.trace("$name was finished").withTag(*tags).withData(data(result) + mapOf(
            "StartTime" to startTime,
            "TotalTime" to now() - startTime
        )).log()
        result
    } catch (e: Exception) {
        val endTime = now()
        this.error("$name was finished with an error").withTag(
            CommonTags.unknown
        ).withTag(*tags).withData(
            mapOf(
                "StartTime" to startTime,
                "TotalTime" to endTime - startTime
            )
        ).withError(e).log()
        throw e
    }
}
