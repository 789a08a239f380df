/*
 * Serializable name-and-version pair, where name falls back to defaultName when a caller or the
 * decoded JSON omits it.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class SdkVersionInfo(
    @SerialName("name")
    val name: String = defaultName,
    @SerialName("version")
    val version: String,
) {
    companion object {
        internal const val defaultName = "moloco.sentry.android"
    }
}
