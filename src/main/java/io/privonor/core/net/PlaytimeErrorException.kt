/*
 * Subclass of PlaytimeException with a public constructor for message and cause, and an internal
 * one that also sets the error type, the reporting flag and a code.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

/**
 * Exception that corresponds to an error in the Playtime SDK.
 */
class PlaytimeErrorException : PlaytimeException {
    /**
     * Takes the cause first and then the message, the reverse of the superclass order.
     */
    constructor(cause: Exception?, message: String?) : super(message, cause)
    internal constructor(
        message: String?,
        cause: Exception?,
        errorType: PlaytimeException.ErrorType,
        reportToSentry: Boolean,
        code: String
    ) : super(message, cause, errorType, reportToSentry, code)

    companion object {
        const val DEFAULT_CODE = 0
    }
}
