/*
 * Defers sending a media message as a no-argument function; invoking it passes the media URL and
 * conversation id to the bridge with a callback bound to that id.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.MessageModel
import io.reactivex.SingleEmitter

internal class SendMediaMessageRequest(
    private val bridge: InboxBridge,
    private val mediaUrl: String,
    private val conversationId: String,
    private val emitter: SingleEmitter<MessageModel>
) : () -> Unit {

    override fun invoke() {
        sendRequest()
    }

    fun sendRequest() {
        bridge.nativeSendMediaMessage(mediaUrl, conversationId, SendMediaMessageCallback(bridge, conversationId, emitter))
    }

}
