/*
 * Shows a local chat message through the native bridge, then completes the emitter without any
 * callback.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

internal class ShowLocalChatAction(
    private val bridge: RoomBridge,
    private val userId: String,
    private val message: String,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        bridge.nativeShowLocalChat(userId, message)
        // Runs only if the native call returns normally. An exception skips completion.
        emitter.onComplete()
    }
}
