package com.valritix.android.featureroom.room_overlay

import com.valritix.android.bridge.BridgeModule

/**
 * Inverse of hideEmotes: passes false where that passes true.
 */
suspend fun showEmotes() {
    // Showing the emotes is done by asking the bridge to hide the room UI
    BridgeModule.roomBridge().showUi(false)
}
