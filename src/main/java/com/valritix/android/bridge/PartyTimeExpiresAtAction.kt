/*
 * Emits the party time expiry as a Long from the native call, with no error path of its own.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class PartyTimeExpiresAtAction(
    private val emitter: SingleEmitter<Long>,
    private val bridge: EventBridge
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativePartyTimeExpiresAt())
    }
}
