/*
 * Registers Shank providers for room boosting: a single RoomBoostServiceImpl built from bridge
 * objects, and a scoped RoomBoostViewModel built from that service plus the shop bridge and
 * analytics.
 */
package com.valritix.android.featureroom.boost

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBoostServiceImpl
import com.hr.AppModule
import com.hr.room.boost.RoomBoostViewModel
import life.shank.scoped
import life.shank.single

object RoomBoostModule {
    /**
     * Declared as single, and the view model provider below reaches it through
     * RoomBoostModule.roomBoostService().
     */
    val roomBoostService = single<RoomBoostServiceImpl> {
        RoomBoostServiceImpl(
            roomBridge = BridgeModule.roomBridge(),
            localUserBridge = BridgeModule.localUserBridge()
        )
    }
    /**
     * Declared as scoped, so its lifetime follows the scope it is requested from.
     */
    val roomBoostViewModel = scoped<RoomBoostViewModel> {
        RoomBoostViewModel(
            roomBoostService = RoomBoostModule.roomBoostService(),
            shopService = BridgeModule.shopBridge(),
            analytics = AppModule.analytics()
        )
    }
}
