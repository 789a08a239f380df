/*
 * Runs the native furniture-centering camera call as a no-argument function, passing the offsets
 * and zoom through unchanged.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

internal class CenterCameraOnFurnitureAction(
    private val bridge: RoomBridge,
    private val descriptorId: String,
    private val animated: Boolean,
    private val offsetX: Float,
    private val offsetY: Float,
    private val offsetZ: Float,
    private val zoom: Float,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        bridge.nativeCenterCameraOnFurniture(
            descriptorId,
            animated,
            offsetX,
            offsetY,
            offsetZ,
            zoom
        )
        // Completion comes as soon as the native call returns, with no callback awaited, so this
        // Completable never reports an error.
        emitter.onComplete()
    }
}
