/*
 * Decodes a leaderboard socket reply into a LeaderboardModel for a Single, mapping the rank
 * entries and the local rank through the bridge's model mapper. A failure errors the Single with
 * the message text.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import fbs.networking.socket.event.GetLeaderboardResponse
import fbs.networking.socket.event.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchLeaderboardCallback(
    private val emitter: SingleEmitter<EventBridge.LeaderboardModel>,
    private val eventBridge: EventBridge
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) {
        val content =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(bytes))
                .content(GetLeaderboardResponse()) as GetLeaderboardResponse
        // Ranks are read by index from 0 until ranksLength(), so a length of 3 maps indices 0, 1
        // and 2, and a length of 0 gives an empty list.
        val items = with(eventBridge) {
            (0 until content.ranksLength()).map { index ->
                modelMapper.mapRank(content.ranks(index))
            }
        }

        // localRank() may be null, and then the model carries a null localRank instead of failing.
        val localRank = with(eventBridge) {
            content.localRank()?.let { rank ->
                modelMapper.mapRank(rank)
            }
        }

        emitter.onSuccess(
            EventBridge.LeaderboardModel(
                ranks = items,
                localRank = localRank,
                localTicketsToNextRank = content.localTicketsToNextRank()
            )
        )
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
