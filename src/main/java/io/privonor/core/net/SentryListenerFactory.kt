/*
 * Wraps the service locator's Sentry log context in a new SentryLogContextWrapper on each call.
 */
package io.privonor.core.net

internal object SentryListenerFactory : () -> SentryLogContextWrapper {
    override fun invoke() = SentryLogContextWrapper(ServiceLocator.sentryLogContext.value)
}
