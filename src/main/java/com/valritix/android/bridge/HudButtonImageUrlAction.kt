/*
 * Emits the HUD button image URL from the bridge; a null result is treated as no active event and
 * fails the single.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class HudButtonImageUrlAction(
    private val bridge: EventBridge,
    private val emitter: SingleEmitter<String>
) : () -> Unit {

    override fun invoke() {
        val imageUrl = bridge.nativeHudButtonImageUrl()
        if (imageUrl == null) {
            emitter.tryOnError(RuntimeException("Event not active"))
        } else {
            emitter.onSuccess(imageUrl)
        }
    }
}
