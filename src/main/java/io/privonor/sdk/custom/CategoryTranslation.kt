package io.privonor.sdk.custom

import org.json.JSONObject

/**
 * A category name in one language, read from JSON.
 */
class CategoryTranslation(obj: JSONObject?) {
    /**
     * A null object throws IllegalArgumentException before language is read.
     */
    val name: String = obj?.optString("Name")
        ?: throw IllegalArgumentException("Null Json Object")
    val language: String = obj.optString("Language")
}
