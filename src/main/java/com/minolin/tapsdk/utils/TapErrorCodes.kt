package com.minolin.tapsdk.utils

/**
 * The errors that the SDK itself reports, each with its code and text.
 */
enum class TapErrorCodes(val code: Int, val description: String) {
    NOT_INITIALIZED(1001, "The SDK is not initialized"),
    INITIALIZATION_TIMEOUT(1002, "Initialization timed out"),
    TIMEOUT_FAILED_TO_INITIALIZE(1003, "Initialization failed: timeout exceeded"),
    NETWORK_ERROR(1004, "No internet connection"),
    SERVICE_UNAVAILABLE(1005, "The service is unavailable"),
    MISSING_USER_IDENTIFIER(1006, "The user identifier is missing"),
    MISSING_ATTRIBUTE(1007, "A required attribute is missing");

    fun errorMessage(): String = "$description (code $code)"
}
