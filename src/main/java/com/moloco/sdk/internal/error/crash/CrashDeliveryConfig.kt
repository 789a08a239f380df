package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.internal.services.config.ServiceConfig

/**
 * Service config switches that turn off individual crash report delivery paths.
 * Each path is suppressed only when its flag is `true`.
 */
internal val ServiceConfig.isScanDeliveryDisabled: Boolean
    get() = getBoolean("CrashReportingInitScanDeliveryDisabled")

/**
 * Suppresses the WorkManager delivery path only when the flag is true; each path is checked on its
 * own.
 */
internal val ServiceConfig.isWmDeliveryDisabled: Boolean
    get() = getBoolean("CrashReportingWmDeliveryDisabled")
