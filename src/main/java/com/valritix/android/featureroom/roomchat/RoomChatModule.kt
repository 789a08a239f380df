/*
 * Registers a scoped factory that builds the typing view model on the bridge module's room bridge.
 */
package com.valritix.android.featureroom.roomchat

import com.valritix.android.bridge.BridgeModule
import life.shank.scoped

object RoomChatModule {

    val roomChatTypingViewModel = scoped {
        RoomChatTypingViewModel(
            roomBridge = BridgeModule.roomBridge()
        )
    }

}
