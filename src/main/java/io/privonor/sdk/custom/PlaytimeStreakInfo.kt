/*
 * Reads streak progress from JSON: the last achieved day, a failure flag and one coin setting for
 * each CoinSettings array entry.
 */
package io.privonor.sdk.custom

import org.json.JSONObject
import java.util.ArrayList

internal class PlaytimeStreakInfo(json: JSONObject) {

    val lastAchievedDay: Int = json.getInt("LastAchievedDay")
    val isFailed: Boolean = json.getBoolean("Failed")

    private val coinSettingsList: ArrayList<PlaytimeCoinSetting> = ArrayList()
    val coinSettings: List<PlaytimeCoinSetting>
        get() = coinSettingsList
    init {
        // getJSONArray throws if CoinSettings is missing, which fails construction, while an empty
        // array leaves the list empty.
        val cs = json.getJSONArray("CoinSettings")
        for(i in 0 until cs.length()){
            val cs_obj = cs.getJSONObject(i)
            coinSettingsList.add(PlaytimeCoinSetting(cs_obj))
        }
    }
}
