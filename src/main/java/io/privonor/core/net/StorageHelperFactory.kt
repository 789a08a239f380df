/*
 * Builds a new TelemetryConfigHolder over the service locator's storage on every call.
 */
package io.privonor.core.net

internal object StorageHelperFactory : () -> TelemetryConfigHolder {
    override fun invoke(): TelemetryConfigHolder = TelemetryConfigHolder(ServiceLocator.getStorage())
}
