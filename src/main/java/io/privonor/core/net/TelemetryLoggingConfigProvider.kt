/*
 * Serves logging settings from the current telemetry config, read afresh from the holder on every
 * call; with no config the flags are false, the key and levels null, and the stack trace depth 3.
 */
package io.privonor.core.net

import io.privonor.logging.SDKLoggingRemoteConfigProvider

internal class TelemetryLoggingConfigProvider(private val telemetryConfigHolder: TelemetryConfigHolder) : SDKLoggingRemoteConfigProvider {

    override fun getEnableSDKLogs(): Boolean {
        return telemetryConfigHolder.telemetryConfig?.enableSDKLogs ?: false
    }

    override fun getEnableForceSendLogsEscalation(): Boolean {
        return telemetryConfigHolder.telemetryConfig?.enableForceSendLogsEscalation ?: false
    }

    override fun getLogsPublicKey(): String? {
        return telemetryConfigHolder.telemetryConfig?.logsPublicKey
    }

    override fun getMinimalLogsLevel(): String? {
        return telemetryConfigHolder.telemetryConfig?.minimalLogsLevel
    }

    override fun getMinimalEscalationLogsLevel(): String? {
        return telemetryConfigHolder.telemetryConfig?.minimalEscalationLogsLevel
    }

    override fun getStackTraceMaxDepth(): Int {
        // 3 applies only when no config is held or its depth is null; otherwise the config's own
        // value is returned as is.
        return telemetryConfigHolder.telemetryConfig?.stackTraceMaxDepth ?: DEFAULT_STACK_TRACE_MAX_DEPTH
    }

    private companion object {
        private const val DEFAULT_STACK_TRACE_MAX_DEPTH = 3
    }
}
