/*
 * Emits the integer that nativeGetCumSpend returns on the given Single, unchanged.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetCumSpendAction(
    private val emitter: SingleEmitter<Int>,
    private val bridge: LocalUserBridge
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(bridge.nativeGetCumSpend())
    }
}
