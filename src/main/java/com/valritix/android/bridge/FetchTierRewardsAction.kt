package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class FetchTierRewardsAction(
    private val bridge: EventBridge,
    private val themeIx: Int,
    private val tierType: Int,
    private val emitter: SingleEmitter<EventBridge.TierRewardsData>
) : () -> Unit {

    override fun invoke() {
        // Completion is left to TierRewardsCallback, which receives the emitter; this action
        // never signals the emitter itself.
        bridge.nativeFetchTierRewards(themeIx, tierType, TierRewardsCallback(emitter, bridge))
    }
}
