/*
 * Carries one recorded metric with its name, duration, error flag and source Label, under
 * capitalized JSON keys.
 */
package io.privonor.monitoring.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class SDKMetricRequest(
    @Json(name = "Labels")
    val labels: Label,
    @Json(name = "IsError")
    val isError: Boolean,
    @Json(name = "Name")
    val metricName: String,
    @Json(name = "Duration")
    val duration: Long
)
