/*
 * Reports whether SDK metrics are enabled, using the holder's current telemetry config. It returns
 * false when there is no config or the flag is null.
 */
package io.privonor.core.net

import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider

internal class TelemetryMetricsConfigProvider(
    private val telemetryConfigHolder: TelemetryConfigHolder,
) : SDKMonitoringRemoteConfigProvider {
    override fun getEnableSDKMetrics(): Boolean {
        return (telemetryConfigHolder.telemetryConfig?.enableSDKMetrics
            ?: false)
    }

}
