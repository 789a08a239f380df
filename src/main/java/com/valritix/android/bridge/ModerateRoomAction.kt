/*
 * Runs the native moderation request for one user, passing only the numeric codes of the action
 * and length enums plus a ModerateRoomCallback. That callback, not invoke, completes the emitter.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class ModerateRoomAction(
    private val bridge: RoomBridge,
    private val userId: String,
    private val action: RoomBridge.ModerationAction,
    private val length: RoomBridge.ModerationLength,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
    override fun invoke() = bridge.nativeModerateRoom(userId, action.action, length.length, ModerateRoomCallback(emitter))
}
