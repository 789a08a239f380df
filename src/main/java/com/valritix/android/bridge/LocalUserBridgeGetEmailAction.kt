/*
 * Fetches the email from native code and emits it as the Single's value.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetEmailAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<String>
) : () -> Unit {
    override fun invoke() {
        val email = bridge.nativeGetEmail()
        emitter.onSuccess(email)
    }
}
