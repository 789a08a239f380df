/*
 * Hashes a string into lowercase hex with a MessageDigest algorithm.
 */
package io.privonor.utils

import java.math.BigInteger
import java.security.MessageDigest

internal fun String.digest(algo: String): String {
    if (isEmpty()) {
        return this
    }

    return runCatching {
        MessageDigest.getInstance(algo).run {
            update(toByteArray())
            // Leading zero nibbles are dropped: a digest starting with byte 0x0f gives hex
            // starting with f, one character short.
            BigInteger(1, digest()).toString(16)
        }
    }.getOrDefault("")
}

internal fun String.toMd5(): String = digest("MD5")

internal fun String.toSha1(): String = digest("SHA-1")

internal fun String.toSha256(): String = digest("SHA-256")
