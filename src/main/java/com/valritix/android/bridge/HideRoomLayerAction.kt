/*
 * Defers the bridge's nativeHideRoomLayer call behind a no-argument function, returning its
 * result.
 */
package com.valritix.android.bridge

internal class HideRoomLayerAction(private val bridge: RoomBridge) : () -> Unit {
    override fun invoke() = bridge.nativeHideRoomLayer()
}
