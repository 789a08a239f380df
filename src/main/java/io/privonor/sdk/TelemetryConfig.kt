/*
 * Holds telemetry settings for JSON conversion. Every property is nullable, so any of the seven
 * settings may be absent.
 */
package io.privonor.sdk

import io.privonor.joshi.JsonClass

@JsonClass
data class TelemetryConfig(
    val enableSDKMetrics: Boolean?,
    val enableSDKLogs: Boolean?,
    val enableForceSendLogsEscalation: Boolean?,
    val stackTraceMaxDepth: Int?,
    val minimalLogsLevel: String?,
    val minimalEscalationLogsLevel: String?,
    val logsPublicKey: String?,
)
