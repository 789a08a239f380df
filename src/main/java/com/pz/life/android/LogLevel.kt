/*
 * Log severities; DEBUG stays in logcat, and the others go to Unity.
 */
package com.pz.life.android

internal enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
