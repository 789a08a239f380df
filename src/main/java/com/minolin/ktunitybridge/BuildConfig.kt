package com.minolin.ktunitybridge

/**
 * The Unity bridge's build constants, read by the SDK to report the bridge version.
 */
object BuildConfig {
    const val TAP_UNITY_BRIDGE_VERSION = "3.5.3"
}
