/*
 * On invoke, reads the current item boost from the bridge and emits it as a Float.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class CurrentItemBoostEmitter(
    private val emitter: SingleEmitter<Float>,
    private val eventBridge: EventBridge
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(eventBridge.nativeCurrentItemBoost())
    }
}
