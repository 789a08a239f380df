/*
 * Reward tabs with title strings, each mapped to a tier type for the rewards request; JUDGE, ENTRY
 * and INDIVIDUAL all request tier 1.
 */
package com.valritix.android.featureroom.events.rewards

import androidx.annotation.StringRes
import org.cocos2dx.lib.R

enum class RewardType(@StringRes val titleRes: Int) {
    TICKETS(R.string.tickets),
    MODEL(R.string.model),
    ENTRY(R.string.entry),
    JUDGE(R.string.judge),
    INDIVIDUAL(R.string.individual),
    CREW(R.string.crew);

    fun toTierType(): Int {
        return when (this) {
            TICKETS -> 0
            JUDGE -> 1
            ENTRY -> 1
            INDIVIDUAL -> 1
            MODEL -> 3
            CREW -> 2
        }
    }
}
