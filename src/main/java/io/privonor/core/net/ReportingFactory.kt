/*
 * Factory that wraps the telemetry config holder in a new TelemetryLoggingConfigProvider on each
 * call.
 */
package io.privonor.core.net

internal object ReportingFactory: () -> Any? {
    override fun invoke(): Any? {
        return TelemetryLoggingConfigProvider(ServiceLocator.telemetryConfigHolder.value)
    }
}
