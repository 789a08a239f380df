/*
 * Requests one page of a leaderboard for a theme index and leaderboard type through the bridge,
 * and passes the emitter to FetchLeaderboardCallback, which completes the Single with the decoded
 * reply.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class FetchLeaderboardEmitter(
    private val eventBridge: EventBridge,
    private val themeIx: Int,
    private val leaderboardType: Int,
    private val page: Int,
    private val emitter: SingleEmitter<EventBridge.LeaderboardModel>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeFetchLeaderboards(
            themeIx,
            leaderboardType,
            page,
            FetchLeaderboardCallback(emitter, eventBridge)
        )
    }
}
