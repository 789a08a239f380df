/*
 * Asks the native bridge to switch rooms when invoked and hands it a ChangeToRoomCallback, which
 * later completes or fails the emitter.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

internal class ChangeToRoomAction(
    private val bridge: RoomBridge,
    private val roomAddressId: String?,
    private val roomAddressCodeName: String?,
    private val asPlayer: Boolean,
    private val deepLinkUrl: String?,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        // Empty strings become null before crossing the bridge, so an empty and a null id, code
        // name or deep link are sent the same way.
        bridge.nativeChangeToRoom(
            roomAddressId?.takeIf { it.isNotEmpty() },
            roomAddressCodeName?.takeIf { it.isNotEmpty() },
            asPlayer,
            deepLinkUrl?.takeIf { it.isNotEmpty() },
            ChangeToRoomCallback(emitter)
        )
    }
}
