/*
 * Stateless action that calls setStoppedTyping on the given view model, the same call the other
 * stop actions make.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featureroom.roomchat.RoomChatTypingViewModel

object StopTypingOnPause : Function1<RoomChatTypingViewModel, Unit> {
    override fun invoke(viewModel: RoomChatTypingViewModel) {
        viewModel.setStoppedTyping()
    }
}
