/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, taking the key and IV bytes from
 * native functions, and returns the plaintext as UTF-8.
 */
package com.valritix.android.bridge

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityBridge {

    fun decrypt(value: String): String {
        val cipher = cipher
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
        return String(cipher.doFinal(Base64.decode(value, 0)), Charsets.UTF_8)
    }

    /**
     * A getter: each access builds a new Cipher, so calls to decrypt share no cipher state.
     */
    private val cipher: Cipher
        get() = Cipher.getInstance("AES/CBC/PKCS5PADDING")

    private val secretKeySpec: SecretKeySpec
        get() = SecretKeySpec(nativeGetSecretKey(), "AES")

    private val ivSpec: IvParameterSpec
        get() = IvParameterSpec(nativeGetSecretIv())

    private external fun nativeGetSecretKey() : ByteArray

    private external fun nativeGetSecretIv() : ByteArray
}
