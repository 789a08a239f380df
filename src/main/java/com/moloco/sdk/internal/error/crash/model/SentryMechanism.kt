/*
 * Serializable mechanism block stating how a reported exception was captured and whether it was
 * handled.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sentry event exception mechanism metadata.
 */
@Serializable
internal class SentryMechanism(
    @SerialName("type")
    val type: String,
    @SerialName("handled")
    val handled: Boolean,
) {
    companion object {
        /**
         * Preset strings that callers can pass as the type field.
         */
        internal const val uncaughtHandlerType = "UncaughtExceptionHandler"
        internal const val appExitInfoType = "AppExitInfo"
    }
}
