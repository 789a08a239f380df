/*
 * Rank tabs with title strings, each mapped to a leaderboard type; JUDGE and INDIVIDUAL share type
 * 0 and MODEL and ENTRY share 2, so each pair shares paging flags.
 */
package com.valritix.android.featureroom.events.rank

import androidx.annotation.StringRes
import org.cocos2dx.lib.R

enum class RankType(@StringRes val titleRes: Int) {
    JUDGE(R.string.judge),
    INDIVIDUAL(R.string.individual),
    MODEL(R.string.model),
    ENTRY(R.string.entry),
    CREW(R.string.crew);

    fun toLeaderboardType(): Int {
        return when (this) {
            JUDGE -> 0
            INDIVIDUAL -> 0
            MODEL -> 2
            ENTRY -> 2
            CREW -> 1
        }
    }
}
