/*
 * Function object, shared through a single instance, that builds a TelemetryMetricsConfigProvider
 * from the service locator's lazily created telemetry config holder on each call.
 */
package io.privonor.core.net

internal class ServiceFactory : () -> TelemetryMetricsConfigProvider {
    override fun invoke(): TelemetryMetricsConfigProvider {
        return TelemetryMetricsConfigProvider(ServiceLocator.telemetryConfigHolderLazy.value)
    }
    companion object {
        val instance = ServiceFactory()
    }
}
