/*
 * Callable that pulls the session token from the native bridge and completes the waiting Single
 * with that value.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class GetSessionTokenAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<String>
) : () -> Unit {

    override fun invoke() {
        val sessionToken = bridge.nativeGetSessionToken()
        emitter.onSuccess(sessionToken)
    }
}
