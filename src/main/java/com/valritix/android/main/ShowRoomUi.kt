/*
 * Asks the room bridge to show its UI; any error reaches the caller.
 */
package com.valritix.android.main

import com.valritix.android.bridge.BridgeModule

suspend fun showRoomUi() {
    BridgeModule.roomBridge().showUi(true)
}
