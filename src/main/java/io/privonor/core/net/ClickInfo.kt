package io.privonor.core.net

/**
 * Identifies the app a click targets by its package name.
 */
internal data class ClickInfo(
    val targetAppPackageName: String
)
