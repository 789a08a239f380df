/*
 * Serializable operating-system details for a crash report, in which every field except name is
 * optional and null by default.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class OsContext(
    val name: String = DEFAULT_OS_NAME,
    val version: String? = null,
    val build: String? = null,
    @SerialName("api_level")
    val apiLevel: Int? = null
) {
    companion object {
        /**
         * Fills name when the caller passes none.
         */
        internal const val DEFAULT_OS_NAME = "Android"
    }
}
