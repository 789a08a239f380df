/*
 * Holds one log entry kept on disk, and defaults its timestamp to the creation time and its tags
 * to an empty list.
 */
package io.privonor.logging.dto

import io.privonor.joshi.JsonClass
import io.privonor.utils.Time
import io.privonor.utils.now

@Suppress("DEPRECATION")
@JsonClass
data class DiskStorageItem(
    val timestamp: Time = now(),
    val level: Int,
    val message: String,
    val tags: List<String> = emptyList(),
    val data: String? = null,
    val errorMessage: String? = null,
    val errorStackTrace: String? = null
)
