/*
 * Forwards MessageLogger calls to Logger2. Debug messages go to Logger2's debug methods, while
 * warnings and errors both go to its error methods. A null tag selects the untagged variant. The
 * message builder only runs when Logger2 is enabled, so no string is built while logging is off.
 */
package io.bidmachine.rendering.utils

import io.bidmachine.rendering.internal.Logger2
import io.bidmachine.util.log.MessageLogger

/**
 * Adapter bridging the [MessageLogger] callback interface to
 * this SDK's internal [Logger2]. Respects the enabled flag automatically.
 */
class MessageLoggerAdapter : MessageLogger {

    private inline fun logMessage(tag: Any?, crossinline messageBuilder: () -> String) {
        if (!Logger2.isEnabled()) return

        when (tag) {
            null -> Logger2.debug(messageBuilder())
            else -> Logger2.debugTagged(tag, messageBuilder())
        }
    }

    /**
     * This is the error-level path, and logWarning uses it too, so warnings are logged as errors.
     */
    private inline fun logTagged(tag: Any?, crossinline messageBuilder: () -> String) {
        if (!Logger2.isEnabled()) return

        when (tag) {
            null -> Logger2.error(messageBuilder())
            else -> Logger2.errorTagged(tag, messageBuilder())
        }
    }

    override fun logDebug(tag: Any?, messageBuilder: () -> String) {
        logMessage(tag) { messageBuilder.invoke() }
    }

    override fun logWarning(tag: Any?, messageBuilder: () -> String) {
        logTagged(tag) { messageBuilder.invoke() }
    }

    override fun logError(tag: Any?, messageBuilder: () -> String) {
        logTagged(tag) { messageBuilder.invoke() }
    }
}
