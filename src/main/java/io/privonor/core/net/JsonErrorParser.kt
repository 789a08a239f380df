/*
 * Extracts the error text from a raw error response body that may carry stray bytes around a JSON
 * object.
 */
@file:JvmName("JsonErrorParser")

package io.privonor.core.net

import org.json.JSONObject

internal fun parseErrorMessage(data: ByteArray): ErrorResponse {
    // Control characters (unsigned value below 32) are stripped from both ends.
    val trimmed =
        data.dropWhile { (it.toInt() and 0xff) < 32 }.dropLastWhile { (it.toInt() and 0xff) < 32 }.toByteArray()
    // Masking with 0xff stops UTF-8 bytes at or above 128 from counting as negative and being
    // stripped.
    val raw = trimmed.toString(Charsets.UTF_8)
    // Text outside the first { and last } is ignored, so x{"error":"bad"}y yields
    // ErrorResponse("bad"). Missing braces make require throw IllegalArgumentException.
    val start = raw.indexOf('{')
    require(start != -1) { "No JSON object found" }
    val end = raw.lastIndexOf('}').also { require(it != -1 && it >= start) { "Malformed JSON payload" } }
    val json = JSONObject(raw.substring(start, end + 1))
    return ErrorResponse(json.optString("error", "Unknown error"))
}
