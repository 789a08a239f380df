/*
 * Sends a username change and its price to native code, which reports back through the caller's
 * WebSocketCallback.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.Price

internal class LocalUserBridgeChangeUsernameAction(
    private val price: Price,
    private val bridge: LocalUserBridge,
    private val newUsername: String
) : (WebSocketCallback) -> Unit {
    override fun invoke(it: WebSocketCallback) {
        // Native code gets the price amount and the ordinal of its currency type, so reordering
        // that enum changes the value sent.
        val priceBridged = price.toBridge()
        bridge.nativeChangeUsername(
            newUsername,
            priceBridged.amount,
            priceBridged.type.ordinal,
            it
        )
    }
}
