/*
 * Reports the current input length to the typing view model each time it is invoked.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featureroom.roomchat.RoomChatTypingViewModel

class SetTypingLengthAction(private val text: CharSequence?) : Function1<RoomChatTypingViewModel, Unit> {
    override fun invoke(viewModel: RoomChatTypingViewModel) {
        // Null text counts as length zero.
        viewModel.setTyping(text?.length ?: 0)
    }
}
