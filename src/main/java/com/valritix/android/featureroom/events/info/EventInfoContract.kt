/*
 * Pairs the event-info screen's presenter, which extends the shared event presenter interface with
 * loading local data and moving to an event room, with a view that renders the local user's name,
 * photo and clothing.
 */
package com.valritix.android.featureroom.events.info

import com.valritix.android.featureroom.events.BaseEventPresenterInterface
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.room.model.RoomAddressModel

interface EventInfoContract {
    interface Presenter : BaseEventPresenterInterface {
        fun fetchLocalData()
        fun goToEventRoom(roomAddress: RoomAddressModel)
    }

    interface View {
        fun renderLocalUser(userName: String, photoImage: String, clothes: Array<ClothingModel>)
    }
}
