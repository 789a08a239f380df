/*
 * Emits the native answer to whether participation tiers exist, with no error path of its own.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class HasParticipationTiersAction(
    private val emitter: SingleEmitter<Boolean>,
    private val bridge: EventBridge
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeHasParticipationTiers())
    }
}
