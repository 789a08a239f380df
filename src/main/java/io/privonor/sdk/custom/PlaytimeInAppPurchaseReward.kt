/*
 * Turns a JSON object into an in-app purchase reward, parsing each "Events" entry with the event
 * type's own parser and reading "TotalCoins" leniently.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

data class PlaytimeInAppPurchaseReward(
    val events: List<PlaytimeInAppPurchaseRewardEvent>,
    val totalCoins: Int?
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject?): PlaytimeInAppPurchaseReward? {
            // A null object yields null, not an empty reward.
            if (json == null) return null
            val events = ArrayList<PlaytimeInAppPurchaseRewardEvent>()
            // Without an "Events" array the list stays empty.
            json.optJSONArray("Events")?.let { eventsJson ->
                for (i in 0 until eventsJson.length()) {
                    val iapEvent = eventsJson.getJSONObject(i)
                    events.add(PlaytimeInAppPurchaseRewardEvent.fromJson(iapEvent))
                }
            }
            return PlaytimeInAppPurchaseReward(
                events,
                try {
                    // A missing or unreadable TotalCoins gives null instead of failing the parse.
                    json.getInt("TotalCoins")
                } catch (e: Exception) {
                    null
                }
            )
        }
    }
}
