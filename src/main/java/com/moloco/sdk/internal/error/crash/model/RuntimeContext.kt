/*
 * Serializable runtime name and optional version for a crash report; the name falls back to the
 * constant below.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
internal class RuntimeContext(
    val name: String = DEFAULT_APP_NAME,
    val version: String? = null
) {
    companion object {
        internal const val DEFAULT_APP_NAME = "ART"
    }
}
