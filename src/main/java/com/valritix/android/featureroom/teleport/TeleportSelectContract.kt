/*
 * Links the teleporter picker screen and its presenter: the presenter loads and sets teleporters,
 * and the view renders the list and the result.
 */
package com.valritix.android.featureroom.teleport

import com.valritix.android.jmodel.closet.model.FurnitureModel

interface TeleportSelectContract {

    interface View {
        fun renderTeleporters(teleporters: List<FurnitureModel>)
        fun teleportSelected(success: Boolean)
    }

    interface Presenter {
        fun fetchTeleporters(roomId: String)
        fun selectTeleporter(destinationRoomId: String, destinationTeleportId: String)
    }
}
