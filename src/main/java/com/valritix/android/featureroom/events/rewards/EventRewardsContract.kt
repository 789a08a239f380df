package com.valritix.android.featureroom.events.rewards

import com.valritix.android.bridge.EventBridge
import com.valritix.android.featureroom.events.BaseEventPresenterInterface

interface EventRewardsContract {
    interface Presenter : BaseEventPresenterInterface {
        fun fetchTierRewards(themeIx: Int, types: List<RewardType>)
    }

    interface View {
        /**
         * Called once, after every requested reward type's fetch has returned; a type whose fetch
         * failed is missing from the map.
         */
        fun onRewardsFetched(
                data: Map<RewardType, EventBridge.TierRewardsData>
        )
    }
}
