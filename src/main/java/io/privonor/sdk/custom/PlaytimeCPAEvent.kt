/*
 * Maps one event JSON object to a PlaytimeCPAEvent, and every missing or non-numeric key falls
 * back to 0 or an empty string instead of throwing.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

data class PlaytimeCPAEvent(
    val coins: Int,
    val coinsWithoutPromotion: Int,
    val description: String,
    val id: Int,
    val name: String
) {
    companion object {
        fun fromJson(json: JSONObject) = PlaytimeCPAEvent(
            coins = json.optInt("Coins", 0),
            coinsWithoutPromotion = json.optInt("CoinsWithoutPromotion", 0),
            description = json.optString("Description", ""),
            id = json.optInt("ID", 0),
            name = json.optString("Name", "")
        )
    }
}
