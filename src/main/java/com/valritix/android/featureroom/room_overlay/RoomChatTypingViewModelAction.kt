/*
 * Wraps a lambda as a typing view model action type; invoke forwards the model straight to the
 * block.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featureroom.roomchat.RoomChatTypingViewModel

internal class RoomChatTypingViewModelAction(
    private val block: (RoomChatTypingViewModel) -> Unit
) : (RoomChatTypingViewModel) -> Unit {
    override fun invoke(model: RoomChatTypingViewModel) = block(model)
}
