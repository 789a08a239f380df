/*
 * Wraps a list of log entries under the JSON key "Entries".
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
data class EntriesPayload(
    @Json(name = "Entries")
    val entries: List<Entry>
)
