package com.minolin.tapsdk.callback

import com.minolin.tapsdk.models.TRReward

/**
 * Receives the rewards that placements grant.
 */
fun interface TRRewardCallback {
    fun onMinoLinDidReceiveRewards(rewards: MutableList<TRReward>)
}
