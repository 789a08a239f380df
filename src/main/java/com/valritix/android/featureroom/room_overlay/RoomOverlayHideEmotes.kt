package com.valritix.android.featureroom.room_overlay

import com.valritix.android.bridge.BridgeModule

/**
 * Must run in a coroutine because the bridge call suspends.
 */
suspend fun hideEmotes() {
    // Hiding the emotes is done by asking the bridge to show the room UI
    BridgeModule.roomBridge().showUi(true)
}
