/*
 * Pairs a leaderboard presenter with its view: the presenter loads page 0 for several rank types
 * at once, or a further page of one leaderboard type, and answers through these view callbacks.
 */
package com.valritix.android.featureroom.events.rank

import com.valritix.android.bridge.EventBridge
import com.valritix.android.featureroom.events.BaseEventPresenterInterface

interface EventRankContract {
    interface Presenter : BaseEventPresenterInterface {
        fun fetchLeaderboardByType(themeIx: Int, types: List<RankType>)
        fun fetchLeaderboardWithPage(themeIx: Int, leaderboardType: Int, page: Int)
    }

    interface View {
        fun showLoading()
        fun hideLoading()
        /**
         * isFirstPage is true when the page requested was 0.
         */
        fun onLeaderboardFetched(
            leaderboardType: Int,
            model: EventBridge.LeaderboardModel,
            isFirstPage: Boolean
        )

        fun onLeaderboardsFetched(
                data: Map<RankType, EventBridge.LeaderboardModel>
        )
    }
}
