/*
 * Builds a PlaytimeCPAConfig from two JSON objects: one holds the coin totals and an Events array,
 * and the other holds the CPA value and flag. Each array entry becomes a PlaytimeCPAEvent, kept in
 * array order.
 */
package io.privonor.sdk.custom

import io.privonor.core.net.JsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PlaytimeCPAConfig(
    val cpa: Float,
    val isCpa: Boolean,
    val totalCoins: Int,
    val events: List<PlaytimeCPAEvent>,
    val totalCoinsWithoutPromotion: Int
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(coinsJson: JSONObject?, cpaJson: JSONObject?): PlaytimeCPAConfig? {
            // If either object is missing, the result is null rather than a partial config.
            if (coinsJson == null) {
                return null
            }
            if (cpaJson == null) {
                return null
            }
            val totalCoins = coinsJson.optInt("TotalCoinsPossible", 0)
            // Falls back to the promoted total, so if the key is absent both totals match, for
            // example 500 and 500.
            val totalCoinsWithoutPromotion = coinsJson.optInt("TotalCoinsPossibleWithoutPromotion", totalCoins)

            val eventsJson = coinsJson.optJSONArray("Events") ?: JSONArray()

            return PlaytimeCPAConfig(
                cpa = JsonUtils.optFloat(cpaJson, "CPA") ?: 0f,
                isCpa = cpaJson.optBoolean("IsCPA", false),
                totalCoins = totalCoins,
                totalCoinsWithoutPromotion = totalCoinsWithoutPromotion,
                events = buildList {
                    for (i in 0 until eventsJson.length()) {
                        // getJSONObject throws JSONException for an entry that isn't an object,
                        // and this escapes fromJson.
                        val coinsData = eventsJson.getJSONObject(i)
                        add(PlaytimeCPAEvent.fromJson(coinsData))
                    }
                }
            )
        }
    }
}
