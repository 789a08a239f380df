/*
 * An exception subtype that exposes two PlaytimeException constructors: a full one taking error
 * type, flag and string error code, and a short one taking only cause and message.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

class PlaytimeCodedException : PlaytimeException {

    constructor(
        message: String?,
        exception: Exception?,
        errorType: PlaytimeException.ErrorType,
        scientific: Boolean,
        errorCode: String,
    ) : super(message, exception, errorType, scientific, errorCode)

    constructor(exception: Exception?, message: String?) :
        super(message, exception)

    companion object {
        internal const val DEFAULT_ERROR_CODE: Int = 0
    }
}
