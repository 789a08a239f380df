/*
 * Completes a Float Single with the current entry lucky token boost value read from the bridge on
 * invoke.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class CurrentEntryLuckyTokenBoostEmitter(
    private val emitter: SingleEmitter<Float>,
    private val eventBridge: EventBridge
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(eventBridge.nativeCurrentEntryLuckyTokenBoost())
    }
}
