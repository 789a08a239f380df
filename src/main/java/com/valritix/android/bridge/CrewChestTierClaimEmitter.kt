/*
 * Starts a crew chest tier claim through the bridge for the given chest id and index; the result
 * arrives later through CrewChestTierCallback, which completes the emitter.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class CrewChestTierClaimEmitter(
    private val eventBridge: EventBridge,
    private val chestId: String,
    private val index: Int,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeClaimCrewChestTier(chestId, index, CrewChestTierCallback(emitter))
    }
}
