/*
 * Maps ranks 1 to 4 to gold, silver, copper and blue icons; any other rank, such as 0 or 5,
 * returns null.
 */
package com.valritix.android.featureroom.events.rewards

import org.cocos2dx.lib.R

object Rank {
    fun getRankIcon(rank: Int): Int? {
        return when (rank) {
            1 -> R.drawable.icon_rank_gold
            2 -> R.drawable.icon_rank_silver
            3 -> R.drawable.icon_rank_copper
            4 -> R.drawable.icon_rank_blue
            else -> null
        }
    }
}
