package com.valritix.android.commonui.view

/** The host of the room overlay, told when the overlay is ready. */
interface RoomOverlayListener {
    fun onRoomOverlayReady()
}
