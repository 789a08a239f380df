/*
 * Turns a JSON object into a reward event with nullable coins and two timestamps read through a
 * date string parser.
 */
package io.privonor.sdk.custom

import io.privonor.core.net.DateStringParser
import io.privonor.sdk.internal.AppInfoUtils
import org.json.JSONObject
import java.util.Date

data class PlaytimeInAppPurchaseRewardEvent(val coins: Int?, val processAt: Date?, val receivedAt: Date?) {
    companion object {
        fun fromJson(json: JSONObject): PlaytimeInAppPurchaseRewardEvent {
            var coins: Int? = null
            try {
                // getInt throws when Coins is missing or not a number, and the empty catch leaves
                // coins null instead of failing the whole parse.
                coins = json.getInt("Coins")
            } catch (t: Exception) {
            }

            val processAt = AppInfoUtils.toDate(DateStringParser.parse(json.optString("ProcessAt")))
            val receivedAt = AppInfoUtils.toDate(DateStringParser.parse(json.optString("ReceivedAt")))

            return PlaytimeInAppPurchaseRewardEvent(coins, processAt, receivedAt)
        }
    }
}
