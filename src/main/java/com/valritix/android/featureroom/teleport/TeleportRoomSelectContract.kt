/*
 * Pairs a view that renders a list of room view models with a presenter type that declares no
 * members.
 */
package com.valritix.android.featureroom.teleport

import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel

interface TeleportRoomSelectContract {
    interface View {
        fun renderRooms(rooms: List<BaseRoomInfoViewModel>)
    }

    interface Presenter
}
