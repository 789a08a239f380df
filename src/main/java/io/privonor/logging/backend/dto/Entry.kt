package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * One log entry sent to the backend; every field is a String, including Line, and only StackTrace
 * may be null.
 */
@JsonClass
data class Entry(
    @Json(name = "Timestamp")
    val timestamp: String,
    @Json(name = "Level")
    val level: String,
    @Json(name = "SDKService")
    val sdkService: String,
    @Json(name = "Message")
    val message: String,
    @Json(name = "File")
    val file: String,
    @Json(name = "Line")
    val line: String,
    @Json(name = "StackTrace")
    val stackTrace: String?
)
