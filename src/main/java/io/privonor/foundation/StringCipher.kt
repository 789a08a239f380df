/*
 * Encrypts and decrypts strings with AES-GCM under the provider's key. The output is Base64 text
 * of the 12-byte IV followed by the ciphertext and tag, and decrypt reads the first 12 bytes back
 * as the IV.
 */
package io.privonor.foundation

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal class StringCipher(
    private val keyProvider: SecretKeyProvider,
) {
    companion object {
        private const val GCM_IV_LENGTH = 12
        private const val GCM_TAG_LENGTH_BITS = 128
    }

    fun encrypt(plaintext: String): String {
        val key = keyProvider.getKey()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The cipher picks a random IV on init; it is written into the payload because decryption
        // needs the same IV.
        val iv = cipher.iv
        val cipherBytes = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        val payload = ByteArray(iv.size + cipherBytes.size)
        System.arraycopy(iv, 0, payload, 0, iv.size)
        System.arraycopy(cipherBytes, 0, payload, iv.size, cipherBytes.size)
        return Base64.encodeToString(payload, Base64.NO_WRAP)
    }

    fun decrypt(encoded: String): String {
        val key = keyProvider.getKey()
        val payload = Base64.decode(encoded, Base64.NO_WRAP)
        // Requires at least one byte after the IV, so a 12-byte payload fails here. A payload too
        // short to hold the tag, or one under the wrong key, fails later in doFinal with an
        // exception.
        require(payload.size > GCM_IV_LENGTH) { "" }
        val iv = payload.copyOfRange(0, GCM_IV_LENGTH)
        val cipherBytes = payload.copyOfRange(GCM_IV_LENGTH, payload.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv))
        val plainBytes = cipher.doFinal(cipherBytes)
        return String(plainBytes, Charsets.UTF_8)
    }
}
