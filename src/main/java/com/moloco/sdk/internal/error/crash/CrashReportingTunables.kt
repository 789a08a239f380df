package com.moloco.sdk.internal.error.crash

/**
 * Remote-tunable CrashReporting thresholds, read from the [com.moloco.sdk.internal.services.config.ServiceConfig].
 *
 * [DEFAULT] holds the fallback values used when a key is absent or its value cannot be read.
 */
internal data class CrashReportingTunables(
    val maxStoredReports: Int,
    val maxDeliveryAttempts: Int,
    val reportTtlMs: Long,
    val maxAnrsPerScan: Int,
    val maxThreadsPerAnr: Int,
    val maxFramesPerStack: Int,
    val maxCauseChainDepth: Int,
) {
    internal companion object {
        /**
         * 86,400,000 ms; DEFAULT's 10-day TTL is 864,000,000 ms, and the reader converts whole
         * days back and forth with this factor.
         */
        const val MILLIS_PER_DAY = 24L * 60 * 60 * 1000

        /**
         * Fallback values used when a key is absent or invalid.
         */
        val DEFAULT = CrashReportingTunables(
            maxStoredReports = 20,
            maxDeliveryAttempts = 10,
            reportTtlMs = 10L * MILLIS_PER_DAY,
            maxAnrsPerScan = 5,
            maxThreadsPerAnr = 40,
            maxFramesPerStack = 250,
            maxCauseChainDepth = 20,
        )

        // ServiceConfig keys.
        const val KEY_MAX_STORED_REPORTS = "CrashReportingMaxStoredReports"
        const val KEY_MAX_DELIVERY_ATTEMPTS = "CrashReportingMaxDeliveryAttempts"
        /**
         * Unlike the other keys this one is read in days, not milliseconds, and is converted to
         * reportTtlMs when the config is built.
         */
        const val KEY_REPORT_TTL_DAYS = "CrashReportingReportTtlDays"
        const val KEY_MAX_ANRS_PER_SCAN = "CrashReportingMaxAnrsPerScan"
        const val KEY_MAX_THREADS_PER_ANR = "CrashReportingMaxThreadsPerAnr"
        const val KEY_MAX_FRAMES_PER_STACK = "CrashReportingMaxFramesPerStack"
        const val KEY_MAX_CAUSE_DEPTH = "CrashReportingMaxCauseDepth"
    }
}
