/*
 * Returns the key's number as a Float, or null when getDouble throws.
 */
package io.privonor.core.net

import org.json.JSONObject

internal fun JSONObject.optFloat(key: String): Float? {
    return try {
        getDouble(key).toFloat()
    } catch (e: Exception) {
        null
    }
}
