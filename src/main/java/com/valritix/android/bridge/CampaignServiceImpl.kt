/*
 * Exposes campaign-finished callbacks as a flow of reward lists, mapping each reward to a
 * GameItem. Each collection registers a new observer on the notifier and invalidates that token
 * when the collector cancels.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.gluecodium.quest.CampaignFinishedNotifier
import com.hr.models.GameItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

public class CampaignServiceImpl(
    private val campaignFinishedNotifier: CampaignFinishedNotifier
) {
    public fun campaignFinishedFlow(): Flow<List<GameItem>> = callbackFlow {
        val token = campaignFinishedNotifier.observeCampaignFinished {
            trySend(it.rewards.map { reward -> reward.toGameItem() })
        }

        awaitClose {
            token.invalidate()
        }
    }
}
