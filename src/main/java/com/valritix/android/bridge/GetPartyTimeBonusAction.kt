/*
 * Emits the bridge's party time bonus as a Float, with no error path of its own.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class GetPartyTimeBonusAction(
    private val emitter: SingleEmitter<Float>,
    private val bridge: EventBridge
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeGetPartyTimeBonus())
    }
}
