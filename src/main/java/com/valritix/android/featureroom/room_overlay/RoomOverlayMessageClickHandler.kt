/*
 * Packages a message click as a function value by forwarding each clicked message to the overlay
 * fragment.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.jmodel.room.model.UserMessageModel

class RoomOverlayMessageClickHandler(private val fragment: RoomOverlayFragment) : Function1<UserMessageModel, Unit> {
    override fun invoke(message: UserMessageModel) {
        fragment.onMessageClicked(message)
    }
}
