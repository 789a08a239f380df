/*
 * Holds one daily reward state with value semantics written by hand: equality, hash and text all
 * use the same six fields, including the private nextDailyRewardAt.
 */
package com.valritix.android.jmodel.home.model

import com.valritix.android.jmodel.inbox.model.GameItemModel

class DailyRewardModel(
    val rewads: List<GameItemModel>,
    val today: Int,
    val imageUrl: String?,
    val resetsIn: Int,
    private val nextDailyRewardAt: Int?,
    val earned: GameItemModel?
) {
    /**
     * Checks reference identity first as a shortcut, then each field in order, stopping at the
     * first mismatch; the reward lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailyRewardModel) return false

        if (rewads != other.rewads) return false
        if (today != other.today) return false
        if (imageUrl != other.imageUrl) return false
        if (resetsIn != other.resetsIn) return false
        if (nextDailyRewardAt != other.nextDailyRewardAt) return false
        return earned == other.earned
    }

    /**
     * Folds fields with a 31 multiplier, counting null as 0; for example, if rewads hashes to 5
     * and today is 2, result becomes 31*5+2=157. Equal models hash equal because equals checks
     * exactly these fields.
     */
    override fun hashCode(): Int {
        var result = rewads.hashCode()
        result = 31 * result + today
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + resetsIn
        result = 31 * result + (nextDailyRewardAt?.hashCode() ?: 0)
        result = 31 * result + (earned?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes the private field too, so the printed text shows the whole state.
     */
    override fun toString(): String {
        return "DailyRewardModel(rewads=$rewads, today=$today, imageUrl=$imageUrl, resetsIn=$resetsIn, nextDailyRewardAt=$nextDailyRewardAt, earned=$earned)"
    }
}
