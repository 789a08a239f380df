/*
 * Holds the optional list of URL paths decoded from a JSON "url_paths" field.
 */
package com.minolin.tapsdk.callback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SecurityUrlPathsPayload(
    @SerialName("url_paths") val urlPaths: Array<String>? = null
)
