/*
 * Holds a SentryLogContextHolder, which is reachable only from this module through the internal
 * property.
 */
package io.privonor.core.net

class SentryLogContextWrapper(
    internal val sentryLogContextHolder: SentryLogContextHolder
)
