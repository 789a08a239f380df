/*
 * Wraps a native call that centers the camera on an entity as a no-argument function, then
 * completes the Completable emitter once that call returns.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

internal class CenterCameraOnEntityAction(
    private val bridge: RoomBridge,
    private val entityId: String,
    private val animated: Boolean,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        bridge.nativeCenterCameraOnEntity(entityId, animated)
        emitter.onComplete()
    }
}
