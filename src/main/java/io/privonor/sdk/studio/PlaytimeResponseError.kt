/*
 * Wraps a single non-null Exception as a data class property.
 */
package io.privonor.sdk.studio

data class PlaytimeResponseError(
    val error: Exception,
)
