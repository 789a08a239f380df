/*
 * Holds the telemetry config read once from the telemetry_config entry; assignments stay in memory
 * only.
 */
package io.privonor.core.net

import io.privonor.sdk.TelemetryConfig
import io.privonor.storage.Storage

internal class TelemetryConfigHolder(private val storage: Storage) {
    var telemetryConfig: TelemetryConfig? =
        storage.getObject("telemetry_config", TelemetryConfig::class.java, false)
}
