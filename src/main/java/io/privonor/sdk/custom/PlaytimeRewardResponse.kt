package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

class PlaytimeRewardResponse(
    // The amount of coins granted
    @JvmField val reward: Int,
    // The amount of coins the user can currently claim
    @JvmField val availablePayoutCoins: Int,
    @JvmField val alreadySpentCoins: Int
) {

    /**
     * Throws if any of the three counts is absent or not an integer, so no partly filled response
     * is built.
     */
    @Throws(JSONException::class)
    internal constructor(json: JSONObject) : this(
        json.getInt("CoinsSum"),
        json.getInt("AvailablePayoutCoins"),
        json.getInt("AlreadySpentCoins")
    )

    companion object {
        // Shared all-zero response for callers that need a value without server data.
        val EMPTY: PlaytimeRewardResponse = PlaytimeRewardResponse(
            reward = 0,
            availablePayoutCoins = 0,
            alreadySpentCoins = 0
        )
    }

}
