package io.privonor.core.net

import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.TimedRewardMultiplierConfig
import io.privonor.sdk.internal.TimedRewardMultiplierEvent
import org.json.JSONArray
import org.json.JSONObject

object TimedRewardMultiplierParser {

    fun parse(jsonObject: JSONObject?): TimedRewardMultiplierConfig? {
        jsonObject ?: return null

        val isPlaytimeWithMultiplier =
            jsonObject.optBoolean("IsPlaytimeWithMultiplier")
        val events = mutableListOf<TimedRewardMultiplierEvent>()
        // A missing Events array gives an empty list of events. An element that is not an object
        // throws JSONException.
        val eventsArray = jsonObject.optJSONArray("Events") ?: JSONArray()
        for (i in 0 until eventsArray.length()) {
            val eventObj = eventsArray.getJSONObject(i)
            val eventName = eventObj.optString("EventName")
            val multiplier = when {
                // MultiplierFactorPercentage takes precedence over Multiplier. If neither is
                // present, the value is 0.
                eventObj.has("MultiplierFactorPercentage") -> eventObj.optInt("MultiplierFactorPercentage")
                eventObj.has("Multiplier") -> eventObj.optInt("Multiplier")
                else -> 0
            }
            val multiplierLevels = eventObj.optInt("MultiplierLevels")
            val description = eventObj.optString("Description")

            val statusStr = eventObj.optString("Status")
            // An unknown or missing status becomes null instead of failing.
            val status = when (statusStr) {
                TimedRewardMultiplierEvent.Status.PENDING.value -> TimedRewardMultiplierEvent.Status.PENDING
                TimedRewardMultiplierEvent.Status.ACTIVE.value -> TimedRewardMultiplierEvent.Status.ACTIVE
                TimedRewardMultiplierEvent.Status.FINISHED.value -> TimedRewardMultiplierEvent.Status.FINISHED
                else -> null
            }
            val activatedAtStr = eventObj.optString("ActivatedAt")
            // optString returns an empty string for a missing key, so the date stays null in that
            // case. Only non-empty values are parsed.
            val activatedAt = if (!activatedAtStr.isNullOrEmpty()) AppInfoUtils.stringToDate(
                activatedAtStr
            ) else null
            val lastUsedAtStr = eventObj.optString("LastUsedAt")
            val lastUsedAt = if (!lastUsedAtStr.isNullOrEmpty()) AppInfoUtils.stringToDate(
                lastUsedAtStr
            ) else null
            val usedLevels = eventObj.optInt("UsedLevels")

            events.add(
                TimedRewardMultiplierEvent(
                    eventName,
                    multiplier,
                    multiplierLevels,
                    description,
                    status,
                    activatedAt,
                    lastUsedAt,
                    usedLevels
                )
            )
        }

        return TimedRewardMultiplierConfig(
            isPlaytimeWithMultiplier,
            events
        )
    }
}
