/*
 * Defers the bridge's nativeShowRoomLayer call behind a no-argument function.
 */
package com.valritix.android.bridge

internal class ShowRoomLayerAction(private val bridge: RoomBridge) : () -> Unit {
    override fun invoke() = bridge.nativeShowRoomLayer()
}
