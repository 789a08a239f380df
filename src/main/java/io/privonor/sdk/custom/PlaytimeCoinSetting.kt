/*
 * Reads Day and Coins strictly: getInt throws JSONException if either is missing or not numeric.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

class PlaytimeCoinSetting @Throws(JSONException::class) constructor(json: JSONObject) {
    val day = json.getInt("Day")
    val coins = json.getInt("Coins")
}
