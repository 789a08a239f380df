package com.valritix.android.utils

import java.security.MessageDigest

object DigestUtils {
    /** The MD5 of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    fun md5Hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
