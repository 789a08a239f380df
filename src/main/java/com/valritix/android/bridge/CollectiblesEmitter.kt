/*
 * Reads the collectibles array from the bridge on invoke and completes the Single with it
 * directly, with no null fallback.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.CollectibleModel
import io.reactivex.SingleEmitter

class CollectiblesEmitter(
    private val emitter: SingleEmitter<Array<CollectibleModel>>,
    private val eventBridge: EventBridge
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(eventBridge.nativeCollectibles())
    }
}
