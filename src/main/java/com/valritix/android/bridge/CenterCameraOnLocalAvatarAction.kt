/*
 * Centers the camera on the local avatar through the native bridge with the given offsets when
 * invoked, then completes the Completable emitter, which has no error path.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

internal class CenterCameraOnLocalAvatarAction(
    private val bridge: RoomBridge,
    private val offsetX: Float,
    private val offsetY: Float,
    private val offsetZ: Float,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        bridge.nativeCenterCameraOnLocalAvatar(offsetX, offsetY, offsetZ)
        emitter.onComplete()
    }
}
