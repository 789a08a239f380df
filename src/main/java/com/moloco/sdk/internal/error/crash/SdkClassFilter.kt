package com.moloco.sdk.internal.error.crash

/**
 * Detects SDK classes in stack traces by their package prefix.
 */
internal object SdkClassFilter {

    /**
     * Package of the crash reporter itself, used to recognise its own frames.
     */
    private const val PACKAGE_NAME = "com.moloco.sdk.internal.error.crash"

    /**
     * Prefixes of SDK-owned classes, including the mediation adapters.
     */
    private val SDK_PACKAGE_PREFIXES = listOf(
        "com.moloco.sdk.",
        "com.google.ads.mediation.moloco",
        "com.ironsource.adapters.moloco",
        "com.applovin.mediation.adapters.Moloco"
    )

    /**
     * Matches the reporter's own package by prefix, so classes in its sub-packages such as the anr
     * reader also count as crash-reporting classes.
     */
    fun isCrashReportingClass(className: String): Boolean = className.startsWith(PACKAGE_NAME)

    /**
     * The first prefix ends with a dot so only classes inside com.moloco.sdk match; the adapter
     * prefixes have no trailing dot and also match any name that continues them.
     */
    fun isSdkClass(className: String): Boolean = SDK_PACKAGE_PREFIXES.any { className.startsWith(it) }
}
