/*
 * Wraps a list of metric requests under the JSON key Requests.
 */
package io.privonor.monitoring.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class BatchSDKMetricRequest(
    @Json(name = "Requests")
    val requests: List<SDKMetricRequest>
)
