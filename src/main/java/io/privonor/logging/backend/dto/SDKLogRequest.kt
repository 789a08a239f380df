/*
 * Holds one log upload body: an Algorithm string and a Data string, both required.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class SDKLogRequest(
    @Json(name = "Algorithm") val algorithm: String,
    @Json(name = "Data") val logs: String
)
