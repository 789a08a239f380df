package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_MAX_ANRS_PER_SCAN
import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_MAX_CAUSE_DEPTH
import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_MAX_DELIVERY_ATTEMPTS
import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_MAX_FRAMES_PER_STACK
import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_MAX_STORED_REPORTS
import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_MAX_THREADS_PER_ANR
import com.moloco.sdk.internal.error.crash.CrashReportingTunables.Companion.KEY_REPORT_TTL_DAYS
import com.moloco.sdk.internal.services.config.ServiceConfig

/**
 * Reads the trimmed Int value of [key] and clamps it into [range]. Falls back to [fallback] when the
 * key is absent, the value is not an integer, or the read throws.
 */
@Suppress("TooGenericExceptionCaught")
private fun ServiceConfig.readClampedInt(key: String, fallback: Int, range: IntRange): Int = try {
    // A value such as " 500 " for stored reports parses after trimming and is clamped to 200
    // rather than rejected; only a missing or non-integer value uses the fallback.
    getString(key)
        ?.trim()
        ?.toIntOrNull()
        ?.coerceIn(range)
        ?: fallback
} catch (_: Throwable) {
    // Any failure in the config read gives the per-key default, so one bad key never blocks
    // building the other tunables.
    fallback
}

/**
 * Builds the [CrashReportingTunables] from this config, using [CrashReportingTunables.DEFAULT] per key as fallback.
 */
internal fun ServiceConfig.fromConfig(): CrashReportingTunables {
    val fallback = CrashReportingTunables.DEFAULT
    // The TTL fallback is DEFAULT's milliseconds divided back into whole days: 864,000,000 /
    // 86,400,000 = 10.
    val daysToMillis = CrashReportingTunables.MILLIS_PER_DAY
    val ttlDays = readClampedInt(
        KEY_REPORT_TTL_DAYS,
        (fallback.reportTtlMs / daysToMillis).toInt(),
        1..90
    )

    // Arguments are positional and must follow the constructor's field order; several fields share
    // the Int type, so a swap would still compile.
    return CrashReportingTunables(
    	readClampedInt(KEY_MAX_STORED_REPORTS, fallback.maxStoredReports, 1..200),
    	readClampedInt(KEY_MAX_DELIVERY_ATTEMPTS, fallback.maxDeliveryAttempts, 1..50),
        ttlDays.toLong() * daysToMillis,
    	readClampedInt(KEY_MAX_ANRS_PER_SCAN, fallback.maxAnrsPerScan, 1..16),
    	readClampedInt(KEY_MAX_THREADS_PER_ANR, fallback.maxThreadsPerAnr, 1..250),
    	readClampedInt(KEY_MAX_FRAMES_PER_STACK, fallback.maxFramesPerStack, 1..250),
    	readClampedInt(KEY_MAX_CAUSE_DEPTH, fallback.maxCauseChainDepth, 1..20),
    )
}
