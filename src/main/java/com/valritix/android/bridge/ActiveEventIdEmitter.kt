/*
 * Fetches the active event id from the bridge and emits it into a Single, using an empty string
 * when the bridge returns null.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class ActiveEventIdEmitter(
    private val eventBridge: EventBridge,
    private val emitter: SingleEmitter<String>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeActiveEventId()?.let {
            emitter.onSuccess(it)
        } ?: emitter.onSuccess("")
    }
}
