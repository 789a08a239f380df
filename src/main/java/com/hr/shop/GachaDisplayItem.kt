/*
 * Models the rows of a gacha screen as a closed set of data classes, one per row kind: banner,
 * hint, kompu rewards, progress rewards and item cell. Each kind overrides viewType with its own
 * constant from 0 to 4, so code that switches on that number can map a row back to its kind.
 */
package com.hr.shop

import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.gacha.GachaProgressReward

sealed class GachaDisplayItem {

    data class Banner(
        val bannerUrl: String?,
        val primaryUrl: String?,
        val backgroundColor: Int,
        val title: String,
        val expiresIn: Int?,
        val numFreeSpins: Int,
        val badges: List<Int>,
        val cost: Price?,
        val adSpinModel: GachaAdSpin?,
        val isAdSpin: Boolean,
    ) : GachaDisplayItem() {

        /**
         * An empty companion object lets extension functions be declared on Banner's companion;
         * the other subclasses allow the same.
         */
        companion object;

        override val viewType: Int
            get() = 0
    }

    data class Hint(
        val cost: Price?,
    ) : GachaDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 1
    }

    data class KompuRewards(
        val gacha: Gacha,
        val kompuRewards: List<GameItem>,
    ) : GachaDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 2
    }

    data class ProgressRewards(
        val gacha: Gacha,
        val progressRewards: List<GachaProgressReward>,
        val itemsWonCount: Int,
    ) : GachaDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 3
    }

    data class ItemCell(
        val gameItem: GameItem,
        val isWon: Boolean,
    ) : GachaDisplayItem() {

        companion object;

        override val viewType: Int
            get() = 4
    }

    /**
     * Every subclass returns a different constant, so a new subclass needs an unused number.
     */
    abstract val viewType: Int
}
