/*
 * Completes a coroutine continuation with the conversation returned by a find request, or with
 * null when the server returns none or the request fails. A found conversation is first cached in
 * the bridge's shared joined map.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.hr.models.Conversation
import fbs.networking.socket.inbox.FindConversationResponse
import fbs.networking.socket.inbox.ServerContent
import kotlinx.coroutines.CancellableContinuation
import java.nio.ByteBuffer
import kotlin.coroutines.resume

class FindCrewConversationCallback(
    private val continuation: CancellableContinuation<Conversation?>
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        // Reads the ServerContent root from the payload and fills a FindConversationResponse from
        // its content union.
        val response =
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(payload))
                .content(FindConversationResponse()) as FindConversationResponse
        if (response.conversation() != null) {
            val convo = response.conversation()!!.toConversation()!!
            // Caches the conversation under its id before resuming, so code that runs after the
            // resume can already find it in joinedConversations.
            InboxBridge.joinedConversations[convo.id.value] = convo.toBridge()
            continuation.resume(convo)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * A failure reaches the caller as the same null as a missing conversation, and the message is
     * not passed on.
     */
    override fun onFailure(message: String) {
        continuation.resume(null)
    }

}
