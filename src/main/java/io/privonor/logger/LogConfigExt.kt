/*
 * Offers null-safe logging on LogConfig that adds the config's logTag to each entry it creates. A
 * null config yields a null builder, so callers chain with ?. before log(). The error-reporting
 * variants still run the block and catch Exceptions when the config is null, and skip only the
 * logging.
 */
@file:JvmName("LogConfigKt")

package io.privonor.logger

/**
 * logger is non-nullable, so the result is null only when the config itself is null.
 */
fun LogConfig?.critical(message: String): JoeLogger.Log? {
    return this?.logger?.critical(message)?.withTag(this.logTag)
}

fun LogConfig?.debug(message: String): JoeLogger.Log? {
    return this?.logger?.debug(message)?.withTag(this.logTag)
}

fun LogConfig?.info(message: String): JoeLogger.Log? {
    return this?.logger?.info(message)?.withTag(this.logTag)
}

fun LogConfig?.error(message: String): JoeLogger.Log? {
    return this?.logger?.error(message)?.withTag(this.logTag)
}

fun LogConfig?.warn(message: String): JoeLogger.Log? {
    return this?.logger?.warn(message)?.withTag(this.logTag)
}

fun LogConfig?.trace(message: String): JoeLogger.Log? {
    return this?.logger?.trace(message)?.withTag(this.logTag)
}

fun <T> LogConfig?.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = listOf(),
    vararg tags: LogTag,
    block: () -> T
): T? {
    return try {
        block()
    } catch (e: Exception) {
        // The null check smart-casts this, so logger can be used directly on the next line.
        if (this?.logger != null) {
            // The config's own tag is appended to the given tags
            this.logger.logErrorIfNotIgnored(e, ignoredErrors, *tags, this.logTag)
        }
        null
    }
}

/**
 * Returns defaultValue for any caught Exception, whether it was logged, ignored, or the config was
 * null.
 */
fun <T> LogConfig?.withErrorReporting(
    defaultValue: T,
    ignoredErrors: List<Class<out Exception>> = listOf(),
    vararg tags: LogTag,
    block: () -> T
): T {
    return try {
        block()
    } catch (e: Exception) {
        if (this?.logger != null) {
            this.logger.logErrorIfNotIgnored(e, ignoredErrors, *tags, this.logTag)
        }
        defaultValue
    }
}
