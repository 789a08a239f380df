/*
 * Packages a user click as a function value, forwarding each clicked user to the overlay fragment.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.jmodel.user.model.UserModel

class RoomOverlayUserClickHandler(private val fragment: RoomOverlayFragment) : Function1<UserModel, Unit> {
    override fun invoke(user: UserModel) {
        fragment.onUserClicked(user)
    }
}
