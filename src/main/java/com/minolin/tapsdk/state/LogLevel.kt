package com.minolin.tapsdk.state

/**
 * Ordered as the page sends them: the page's level is an index into these values.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
