/*
 * Pairs SDK metadata with a block of logs under the JSON keys "Metadata" and "Logs".
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class BatchSDKLogsRequest(
    @Json(name = "Metadata")
    val metadata: SDKMetaDataRequest,
    @Json(name = "Logs")
    val logs: SDKLogRequest
)
