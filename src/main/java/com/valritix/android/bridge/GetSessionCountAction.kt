/*
 * Callable that fetches the session count from the native bridge and hands it to the waiting
 * Single emitter.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class GetSessionCountAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<Int>
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeGetSessionCount())
    }
}
