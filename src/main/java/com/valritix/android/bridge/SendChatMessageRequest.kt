/*
 * Defers sending a text message as a no-argument function; invoking it passes the content and
 * conversation id to the bridge with a callback bound to the same id.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.MessageModel
import io.reactivex.SingleEmitter

internal class SendChatMessageRequest(
    private val bridge: InboxBridge,
    private val messageContent: String,
    private val conversationId: String,
    private val emitter: SingleEmitter<MessageModel>
) : () -> Unit {

    override fun invoke() {
        sendRequest()
    }

    fun sendRequest() {
        bridge.nativeSendChatMessage(messageContent, conversationId, SendChatMessageCallback(bridge, conversationId, emitter))
    }

}
