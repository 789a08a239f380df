/*
 * Reads an app's store details from a JSON object into fields, then parses the category
 * translations in init. Missing keys fall back to the opt* defaults: empty string, 0 or false.
 * Only a null object is rejected.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

/**
 * This class is responsible for processing and handling a set of data related to the particular app being interacted with.
 */
class AppDetails @Throws(JSONException::class) constructor(obj: JSONObject?) {
    /**
     * A null object throws here, before any other field is read, so the later obj accesses run on
     * a non-null object.
     */
    val platform: String = obj?.optString("Platform")
        ?: throw IllegalArgumentException("Null Json Object")
    val androidVersion: Int = obj.optInt("AndroidVersion")
    val rating: String = obj.optString("Rating")
    val numOfRatings: String = obj.optString("NumOfRatings")
    val size: String = obj.optString("Size")
    val installs: String = obj.optString("Installs")
    val ageRating: String = obj.optString("AgeRating")
    val category: String = obj.optString("Category")
    var categoryTranslations: List<CategoryTranslation>? = null
    val hasInAppPurchases: Boolean =
        obj.optBoolean("HasInAppPurchases")

    init {
        val translations =
            obj.optJSONArray("CategoryTranslations")
        // An absent array gives an empty list; an element that is not an object makes
        // getJSONObject throw JSONException.
        categoryTranslations =
            if (translations != null) {
                (0 until translations.length()).map { i ->
                    CategoryTranslation(
                        translations.getJSONObject(i)
                    )
                }
            } else {
                emptyList()
            }
    }
}
