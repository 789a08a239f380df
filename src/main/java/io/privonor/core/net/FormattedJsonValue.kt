package io.privonor.core.net

import org.json.JSONException
import org.json.JSONObject

/**
 * A [JsonSerializable] value that is formatted
 *
 * @hide
 */
internal class FormattedJsonValue(private val formatted: String): JsonSerializable {

    /**
     * Wraps the string as {"formatted": value}.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject = JSONObject().put("formatted", formatted)
}
