/*
 * Shows a button that joins the current room, or a disabled room-full label when the room is full.
 * updateWithRoomUserCount sets the button state, and the click handler is set each time the view
 * is attached to a window. A click looks up the current room address through the bridge and asks
 * RoomBridge to change to it, inside a coroutine tied to the view's lifecycle owner.
 */
package com.hr.ui.room

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RoomChatSpectatingViewBinding
import com.hr.models.room.RoomUserCount
import kotlinx.coroutines.launch
import org.cocos2dx.lib.R

class RoomChatSpectatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Binds to this view's existing children rather than inflating a layout, so the button must
     * already be in the hierarchy.
     */
    private val binding by lazy { RoomChatSpectatingViewBinding.bind(this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.spectatingButton.setOnThrottledClickListener {
            joinCurrentRoom()
        }
    }

    fun updateWithRoomUserCount(roomUserCount: RoomUserCount) {
        binding.spectatingButton.isEnabled = !roomUserCount.isRoomFull

        val textRes = if (roomUserCount.isRoomFull) {
            R.string.room_full
        } else {
            R.string.join_room
        }

        binding.spectatingButton.setText(textRes)
    }

    private fun joinCurrentRoom() {
        // If the view tree has no lifecycle owner, the click does nothing, and the coroutine is
        // cancelled along with that owner's lifecycle.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val currentAddress = BridgeModule.roomBridge.invoke().getCurrentRoomAddress()
            if (currentAddress != null) {
                RoomBridge.changeRoom(currentAddress, true)
            }
        }
    }
}
