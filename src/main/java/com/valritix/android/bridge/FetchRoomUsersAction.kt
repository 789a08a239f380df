/*
 * Reads room users directly from the native bridge, with no callback, and emits them on the
 * Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.user.model.UserModel
import io.reactivex.SingleEmitter

internal class FetchRoomUsersAction(
    private val bridge: RoomBridge,
    private val includeNpc: Boolean,
    private val emitter: SingleEmitter<List<UserModel>>
) : () -> Unit {
    override fun invoke() {
        // Null users are dropped, and only a null list reaches the elvis branch and fails the
        // Single.
        bridge.nativeFetchRoomUsers(includeNpc)?.filterNotNull()?.apply {
            emitter.onSuccess(this)
        } ?: emitter.tryOnError(Throwable("RoomController is null"))
    }
}
