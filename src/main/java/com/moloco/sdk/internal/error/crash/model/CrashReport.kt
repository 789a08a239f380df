/*
 * Defines the crash report payload as a serializable class whose properties become JSON keys, with
 * eventId and debugMeta renamed to snake case. Every other field except id, timestamp, release,
 * SDK info, exception and contexts has a default or may be null. The companion holds those
 * defaults plus key strings.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Crash report event serialized as JSON.
 */
@Serializable
internal class CrashReport(
    @SerialName("event_id") val eventId: String,
    val timestamp: Long,
    val platform: String = DEFAULT_PLATFORM,
    val level: String = DEFAULT_LEVEL,
    val environment: String = DEFAULT_ENVIRONMENT,
    val release: String,
    val sdk: SdkVersionInfo,
    val user: User = User(),
    val exception: ExceptionValues,
    val threads: ThreadList? = null,
    @SerialName("debug_meta") val debugMeta: BinaryImages? = null,
    val contexts: Contexts,
    val tags: Map<String, String> = emptyMap(),
    val extra: Map<String, String> = emptyMap(),
) {
    /**
     * Defaults for the constructor parameters above; because CrashReportJson sets encodeDefaults,
     * these values are still written to the JSON.
     */
    companion object {
        const val DEFAULT_PLATFORM: String = "java"
        const val DEFAULT_LEVEL: String = "fatal"
        const val DEFAULT_ENVIRONMENT: String = "production"

        const val PLATFORM_KEY: String = "platform"
        const val ANDROID_PLATFORM: String = "android"

        /**
         * Key spellings mix capitalized and camelCase forms, so callers should use these constants
         * verbatim rather than retyping the strings.
         */
        const val OS_KEY: String = "OS"
        const val APP_KEY: String = "App"
        const val APP_VERSION_KEY: String = "AppVersion"
        const val BUNDLE_ID_KEY: String = "BundleID"
        const val APP_VERSION_MISMATCH_KEY: String = "appVersionMismatch"
        const val IDFA_KEY: String = "idfa"
        const val IDFV_KEY: String = "idfv"
        const val REGION_FORMAT_KEY: String = "regionFormat"
        const val LOW_POWER_MODE_KEY: String = "lowPowerModeEnabled"
        const val PID_KEY: String = "pid"
        const val PROCESSING_TIME_KEY: String = "processingTime"
        const val CRASH_FROM_OLDER_VERSION_KEY: String = "crashFromOlderAppVersion"
    }
}
