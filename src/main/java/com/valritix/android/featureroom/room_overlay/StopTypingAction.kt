/*
 * Stateless action that tells the typing view model typing has stopped each time it is invoked.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featureroom.roomchat.RoomChatTypingViewModel

object StopTypingAction : Function1<RoomChatTypingViewModel, Unit> {
    override fun invoke(viewModel: RoomChatTypingViewModel) {
        viewModel.setStoppedTyping()
    }
}
