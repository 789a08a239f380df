package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.internal.configs.CrashConfig

/**
 * Picks the crash config to use.
 *
 * - [useConfig] `true`: returns [config] when it is enabled and has a non-blank id.
 * - [useConfig] `false`: builds an enabled config from the first non-blank of [primaryId] and
 *   [fallbackId].
 *
 * Returns `null` when neither applies.
 */
internal fun resolveCrashConfig(
    useConfig: Boolean,
    config: CrashConfig,
    primaryId: String? = null,
    fallbackId: String? = null,
): CrashConfig? {
    // When useConfig is true the ids are ignored, and a disabled config or one with a blank appId
    // gives null rather than a fallback.
    if (useConfig) {
        if (config.isEnabled && config.appId.isNotBlank()) {
            return config
        }
    } else {
        // A blank primaryId counts as missing, so fallbackId is used in its place.
        val id = primaryId?.takeIf { it.isNotBlank() } ?: fallbackId?.takeIf { it.isNotBlank() }
        if (id != null) {
            return CrashConfig(true, id)
        }
    }
    return null
}
