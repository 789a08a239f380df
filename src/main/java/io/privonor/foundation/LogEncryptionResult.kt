/*
 * Holds log bytes with an algorithm label; asText reads UTF-8 text when the label is
 * "unencrypted", otherwise returns Base64 without line breaks.
 */
package io.privonor.foundation

import android.util.Base64

internal data class LogEncryptionResult(
    val data: ByteArray,
    val algorithm: String = "RSA-OAEP-256+AES-256-GCM",
) {
    fun asText(): String {
        return if (algorithm == "unencrypted") {
            String(data, Charsets.UTF_8)
        } else {
            Base64.encodeToString(data, Base64.NO_WRAP)
        }
    }
}
