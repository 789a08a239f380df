/*
 * Supplies a scoped EmotesViewModel built from Shank providers: the local user, animation, current
 * room and descriptor bridges, the inventory notifier and the user feature service, passed in
 * constructor order.
 */
package com.valritix.android.featurecommon.emotes

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.inventory.InventoryModule
import com.hr.ui.startergoals.UserFeatureModule

import life.shank.ScopedProvider0
import life.shank.scoped

object EmotesModule {

    val emotesViewModel: ScopedProvider0<EmotesViewModel> = scoped { -> EmotesViewModel(
        BridgeModule.localUserBridge(),
        BridgeModule.animationBridge(),
        InventoryModule.inventoryNotifier(),
        BridgeModule.currentRoomSource(),
        UserFeatureModule.userFeatureService(),
        BridgeModule.descriptorBridge()
    ) }
}
