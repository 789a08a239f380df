/*
 * Holds sequential and bonus event lists with their coin totals and per-list maxima, built by one
 * of two constructors. The public constructor reads both arrays from caller-named keys in one
 * object and takes every total and maximum as stored there. The internal constructor takes one
 * object per list and reads each list's Events array and totals from it. It then sums both sides
 * for the overall totals and computes the maxima from the parsed events.
 */
package io.privonor.sdk.custom

import org.json.JSONException
import org.json.JSONObject

/**
 * Sequential and bonus events with their coin totals.
 */
class PlaytimeAdvancePlusConfig {
    /**
     * Both constructors fill these lists in array order during construction.
     */
    val sequentialEvents = ArrayList<PlaytimeAdvancePlusEvent>()
    val bonusEvents = ArrayList<PlaytimeAdvancePlusEvent>()
    val totalCoins: Int
    val totalCoinsWithoutPromotion: Int
    val totalSequentialCoins: Int
    val totalSequentialCoinsWithoutPromotion: Int
    val totalBonusCoins: Int
    val totalBonusCoinsWithoutPromotion: Int
    val highestSequentialEventCoins: Int
    val highestBonusEventCoins: Int

    @Throws(JSONException::class)
    constructor(
        json: JSONObject,
        sequentialEventsKey: String?,
        bonusEventsKey: String?
    ) {
        // A missing key or a non-array value gives null and leaves the list empty; a non-object
        // element throws JSONException.
        val sequentialArray = json.optJSONArray(sequentialEventsKey)
        if (sequentialArray != null) for (i in 0 until sequentialArray.length()) {
            val item = sequentialArray.getJSONObject(i)
            sequentialEvents.add(PlaytimeAdvancePlusEvent(item))
        }
        val bonusArray = json.optJSONArray(bonusEventsKey)
        if (bonusArray != null) for (i in 0 until bonusArray.length()) {
            val item = bonusArray.getJSONObject(i)
            bonusEvents.add(PlaytimeAdvancePlusEvent(item))
        }
        totalCoins = json.optInt(KEY_TOTAL_COINS, 0)
        // Each without-promotion total defaults to its promoted value, e.g. TotalCoins 120 with no
        // TotalCoinsWithoutPromotion gives 120 for both.
        totalCoinsWithoutPromotion = json.optInt(KEY_TOTAL_WITHOUT_PROMO, totalCoins)
        totalSequentialCoins = json.optInt(KEY_TOTAL_SEQUENTIAL_COINS, 0)
        totalSequentialCoinsWithoutPromotion = json.optInt(
            KEY_TOTAL_SEQUENTIAL_COINS_WITHOUT_PROMO,
            totalSequentialCoins
        )
        totalBonusCoins = json.optInt(KEY_TOTAL_BONUS_COINS, 0)
        totalBonusCoinsWithoutPromotion = json.optInt(
            KEY_TOTAL_BONUS_COINS_WITHOUT_PROMO,
            totalBonusCoins
        )
        // Maxima are taken from the JSON as given and default to 0; they are not derived from the
        // parsed events.
        highestBonusEventCoins = json.optInt(KEY_HIGHEST_BONUS_EVENT_COINS)
        highestSequentialEventCoins = json.optInt(KEY_HIGHEST_SEQUENTIAL_EVENT_COINS)
    }

    /**
     * Either side may be null; a null side leaves its list empty and its totals at 0.
     */
    @Throws(JSONException::class)
    internal constructor(sequentialData: JSONObject?, bonusData: JSONObject?) {
        if (sequentialData != null) {
            val array = sequentialData.optJSONArray(KEY_EVENTS)
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    sequentialEvents.add(PlaytimeAdvancePlusEvent(item))
                }
            }
        }
        if (bonusData != null) {
            val array = bonusData.optJSONArray(KEY_EVENTS)
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    bonusEvents.add(PlaytimeAdvancePlusEvent(item))
                }
            }
        }
        // Locals are computed conditionally first, so each val property is assigned exactly once
        // below.
        var totalSequentialCoins = 0
        var totalSequentialCoinsWithoutPromotion = 0

        if (sequentialData != null) {
            // Per-list totals come from TotalCoinsPossible, not from the keys the public
            // constructor reads.
            totalSequentialCoins =
                sequentialData.optInt(KEY_TOTAL_COINS_POSSIBLE, 0)
            totalSequentialCoinsWithoutPromotion =
                sequentialData.optInt(KEY_TOTAL_WITHOUT_PROMO, totalSequentialCoins)
        }
        var totalBonusCoins = 0
        var totalBonusCoinsWithoutPromotion = 0

        if (bonusData != null) {
            totalBonusCoins =
                bonusData.optInt(KEY_TOTAL_COINS_POSSIBLE, 0)
            totalBonusCoinsWithoutPromotion =
                bonusData.optInt(KEY_TOTAL_WITHOUT_PROMO, totalBonusCoins)
        }
        // Example: sequential 100 with without-promotion 80, plus bonus 50 with no promotion key,
        // gives totalCoins 150 and totalCoinsWithoutPromotion 130.
        totalCoins = totalSequentialCoins + totalBonusCoins
        totalCoinsWithoutPromotion = totalSequentialCoinsWithoutPromotion + totalBonusCoinsWithoutPromotion
        this.totalSequentialCoins = totalSequentialCoins
        this.totalSequentialCoinsWithoutPromotion = totalSequentialCoinsWithoutPromotion
        this.totalBonusCoins = totalBonusCoins
        this.totalBonusCoinsWithoutPromotion = totalBonusCoinsWithoutPromotion
        // Maxima come from the parsed events' coins, and are 0 when a list is empty.
        highestBonusEventCoins = bonusEvents.maxOfOrNull { it.coins } ?: 0
        highestSequentialEventCoins = sequentialEvents.maxOfOrNull { it.coins } ?: 0
    }

    /**
     * Prints only the overall totals, both lists and the maxima, not the per-list totals. An empty
     * list prints Empty, and every event, the last included, is followed by a comma.
     */
    public override fun toString(): String {
        val result = StringBuilder()
        result.append("PlaytimeAdvancePlusConfig{\n")
        result.append("\ttotalCoins=").append(totalCoins)
        result.append("\n\ttotalCoinsWithoutPromotion=").append(totalCoinsWithoutPromotion)
        result.append("\n\tsequentialEvents=[ ")
        if (sequentialEvents.isEmpty()) {
            result.append("\n\tEmpty")
        }
        for (event in sequentialEvents) {
            result.append(event.toString())
            result.append(",")
        }
        result.append("\n\t],\n\t bonusEvents=[ ")
        if (bonusEvents.isEmpty()) {
            result.append("\n\tEmpty")
        }
        for (event in bonusEvents) {
            result.append(event.toString())
            result.append(",")
        }
        result.append("\n\t],\n\t highestBonusEventCoins=").append(highestBonusEventCoins)
        result.append("\n\t highestSequentialEventCoins=").append(highestSequentialEventCoins)
        result.append("\n\t}")
        return result.toString()
    }

    /**
     * KEY_TOTAL_COINS_POSSIBLE and KEY_EVENTS are read only by the internal constructor, and
     * KEY_TOTAL_WITHOUT_PROMO by both constructors. The public constructor alone reads the rest.
     */
    companion object {
        private const val KEY_TOTAL_COINS = "TotalCoins"
        private const val KEY_TOTAL_WITHOUT_PROMO = "TotalCoinsWithoutPromotion"
        private const val KEY_TOTAL_SEQUENTIAL_COINS = "TotalSequentialCoins"
        private const val KEY_TOTAL_SEQUENTIAL_COINS_WITHOUT_PROMO =
            "TotalSequentialCoinsWithoutPromotion"
        private const val KEY_TOTAL_BONUS_COINS = "TotalBonusCoins"
        private const val KEY_TOTAL_BONUS_COINS_WITHOUT_PROMO = "TotalBonusCoinsWithoutPromotion"
        private const val KEY_TOTAL_COINS_POSSIBLE = "TotalCoinsPossible"
        private const val KEY_EVENTS = "Events"
        private const val KEY_HIGHEST_BONUS_EVENT_COINS = "HighestBonusEventCoins"
        private const val KEY_HIGHEST_SEQUENTIAL_EVENT_COINS = "HighestSequentialEventCoins"
    }
}
