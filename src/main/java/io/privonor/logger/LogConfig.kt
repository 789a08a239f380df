/*
 * Pairs a logger with the tag that the LogConfig extensions append.
 */
package io.privonor.logger

data class LogConfig(
    val logger: JoeLogger,
    val logTag: LogTag
)
