/*
 * Handles the web socket reply to a profile update. Success bytes are read as a flatbuffer
 * ServerContent whose content is a GetUserProfileResponse, its profile is mapped through the
 * bridge's modelMapper, and the resulting ProfileModel completes the Single; a failure message
 * instead becomes a RuntimeException on that Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.profile.model.ProfileModel
import fbs.networking.socket.user.GetUserProfileResponse
import fbs.networking.socket.user.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class UpdateProfileWebSocketCallback(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<ProfileModel>
) : WebSocketCallback {

    override fun onSuccess(response: ByteArray) {
        val buffer = ServerContent.getRootAsServerContent(ByteBuffer.wrap(response))
        val model = (buffer.content(GetUserProfileResponse()) as GetUserProfileResponse)
        emitter.onSuccess(bridge.modelMapper.mapProfile(model.profile()))
    }

    override fun onFailure(message: String) {
        // tryOnError drops the error rather than sending it to the global RxJava handler when the
        // subscriber has already disposed or the Single has finished.
        emitter.tryOnError(RuntimeException("Error while updatingProfile: $message"))
    }
}
