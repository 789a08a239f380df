/*
 * Describes the SDK and platform a metric came from; all five fields are required strings with
 * capitalized JSON names.
 */
package io.privonor.monitoring.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class Label(
    @Json(name = "SDKHash")
    val sdkHash: String,
    @Json(name = "Wrapper")
    val wrapper: String,
    @Json(name = "SDKVersion")
    val sdkVersion: String,
    @Json(name = "OSVersion")
    val osVersion: String,
    @Json(name = "Platform")
    val platform: String
)
