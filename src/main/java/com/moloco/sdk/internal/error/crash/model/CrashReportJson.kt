package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * JSON codec for [CrashReport]: defaults are written, nulls are omitted and unknown keys are ignored.
 */
internal object CrashReportJson {
    val json: Json = Json {
        // Without this, fields left at their defaults would be dropped from the output.
        encodeDefaults = true
        // Null threads and debugMeta are left out instead of written as null.
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    fun encodeReport(report: CrashReport): String = json.encodeToString(report)

    /**
     * Throws on malformed JSON or missing required fields; extra keys are ignored.
     */
    fun decodeReport(raw: String): CrashReport = json.decodeFromString<CrashReport>(raw)
}
