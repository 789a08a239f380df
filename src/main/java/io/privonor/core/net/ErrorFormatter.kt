/*
 * Builds short error strings tagged with the first eight hex characters of a class name's SHA-256
 * plus the error code's ordinal.
 */
@file:JvmName("ErrorFormatter")

package io.privonor.core.net

import io.privonor.sdk.ErrorCode
import java.math.BigInteger
import java.security.MessageDigest

fun formatError(errorCode: ErrorCode, className: String, throwable: Throwable?): String {
    val prefix = hashedTag(errorCode, className)
    // The throwable is consulted only when the error code has no message, and anything other than
    // an HttpErrorException yields the bare tag.
    val baseMessage = if (!errorCode.message.isNullOrEmpty())
        "$prefix: ${errorCode.message}"
    else if (throwable is HttpErrorException) {
        "$prefix: A server error occurred (HTTP ${throwable.statusCode})"
    } else prefix
    return baseMessage
}

fun hashedTag(errorCode: ErrorCode, className: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(className.toByteArray())
    // BigInteger drops leading zero digits, so padding to 64 keeps the eight characters aligned
    // with the digest's start; digest hex 0a1b2c3d… with ordinal 4 gives 0A1B2C3D-4.
    val fullHex = BigInteger(1, digest).toString(16).padStart(64, '0')
    return "${fullHex.take(8).uppercase()}-${errorCode.ordinal}"
}
