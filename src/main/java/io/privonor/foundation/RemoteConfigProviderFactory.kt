/*
 * Builds a new LogEscalationWatcher over the service's remote config provider each time it is
 * invoked.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class RemoteConfigProviderFactory(
    private val service: SDKLoggingService
) : () -> LogEscalationWatcher {

    override fun invoke(): LogEscalationWatcher {
        return LogEscalationWatcher(
            service.remoteConfigProvider
        )
    }
}
