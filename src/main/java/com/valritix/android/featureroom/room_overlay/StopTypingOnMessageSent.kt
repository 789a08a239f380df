/*
 * Stateless action that calls setStoppedTyping on the given view model, the same call
 * StopTypingAction makes.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featureroom.roomchat.RoomChatTypingViewModel

object StopTypingOnMessageSent : Function1<RoomChatTypingViewModel, Unit> {
    override fun invoke(viewModel: RoomChatTypingViewModel) {
        viewModel.setStoppedTyping()
    }
}
