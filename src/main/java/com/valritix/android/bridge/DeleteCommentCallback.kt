/*
 * Reports a delete-comment outcome as a Boolean, true on success and false on failure, so the
 * Single never errors and the failure message is dropped.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import io.reactivex.SingleEmitter

class DeleteCommentCallback(private val emitter: SingleEmitter<Boolean>) : WebSocketCallback {

    override fun onSuccess(bytes: ByteArray) {
        emitter.onSuccess(true)
    }

    override fun onFailure(message: String) {
        emitter.onSuccess(false)
    }
}
