/*
 * Decodes a tier rewards socket reply into TierRewardsData for a Single, or errors the Single with
 * the failure message. Rank, tickets and ticketsToNext are copied as read from the response.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import fbs.networking.socket.event.GetTierRewardsResponseV2
import fbs.networking.socket.event.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class TierRewardsCallback(
    private val emitter: SingleEmitter<EventBridge.TierRewardsData>,
    private val eventBridge: EventBridge
) : WebSocketCallback {
    override fun onSuccess(bytes: ByteArray) {
        val resp =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(bytes))
                .content(GetTierRewardsResponseV2()) as GetTierRewardsResponseV2
        // with(eventBridge) gives the lambda access to modelMapper; rewards are read by index from
        // 0 until rewardsLength(), so zero rewards give an empty tierRewards list.
        val data = with(eventBridge) {
            EventBridge.TierRewardsData(
                rank = resp.rank(),
                ticketsToNext = resp.ticketsToNext(),
                tickets = resp.tickets(),
                tierRewards = (0 until resp.rewardsLength()).map { index ->
                    modelMapper.mapTierReward(resp.rewards(index))
                }
            )
        }

        emitter.onSuccess(data)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
