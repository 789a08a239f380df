/*
 * Starts the native storefront slot purchase and passes it a callback that completes the given
 * emitter once the native side replies.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class LocalUserBridgeBuyStorefrontSlotAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<LocalUserBridge.BuyStorefrontSlotResult>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeBuyStorefrontSlot(
            LocalUserBridgeBuyStorefrontSlotCallback(
                bridge,
                emitter
            )
        )
    }
}
