/*
 * Helpers for reading an HTTP response: they pick the charset from the Content-Type parameters and
 * unwrap a gzip-encoded body stream.
 */
package io.privonor.johttp

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPInputStream

// Reads the charset parameter of the Content-Type header, or null if absent or unsupported.
internal fun HttpURLConnection.getCharset(): Charset? {
    // Drops the media type, splits each parameter at its first '=', and takes the first "charset"
    // in any case, so text/html; charset="UTF-8" gives UTF-8 once the quotes are trimmed.
    return getHeaderField("Content-Type")
        ?.split(';').orEmpty()
        .drop(1)
        .asSequence()
        .map(StringTrimmer)
        .firstOrNull { it.size == 2 && it[0].equals("charset", true) }
        ?.get(1)
        ?.trim()
        ?.trim('"')
        ?.let { runCatching { Charset.forName(it) }.getOrNull() }
}

@Throws(IOException::class)
internal fun decodeStream(rawStream: InputStream?, contentEncoding: String?): InputStream? {
    if (rawStream == null) return null
    // Lowercasing with Locale.US matches "GZIP" under any default locale; a null or other encoding
    // returns the stream unchanged.
    return when (contentEncoding?.lowercase(Locale.US)) {
        "gzip" -> GZIPInputStream(rawStream)
        else -> rawStream
    }
}
