/*
 * Passes the keyboard-shown flag straight to the room bridge's showUi.
 */
package com.valritix.android.main

import com.valritix.android.bridge.BridgeModule

suspend fun onKeyboardVisibilityChange(isShown: Boolean) {
    BridgeModule.roomBridge().showUi(isShown)
}
