/*
 * Gives callers a static, kept entry point that routes to a room through the shared BridgeModule
 * router and ignores null addresses.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.jmodel.room.model.RoomAddressModel

class BridgeRouter {

    private fun doRouteToRoom(roomAddressModel: RoomAddressModel?) {
        roomAddressModel?.let { RoomBridge.changeRoom(it) }
    }

    companion object {
        @Keep
        @JvmStatic
        fun routeToRoom(roomAddressModel: RoomAddressModel?) {
            BridgeModule.bridgeRouter().doRouteToRoom(roomAddressModel)
        }
    }
}
