/*
 * Wraps a find-conversation call as a no-argument function; invoking it hands the member ids, as
 * an array, and a callback holding the emitter to the bridge.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.ConversationModel
import io.reactivex.SingleEmitter

internal class FindConversationRequest(
    private val bridge: InboxBridge,
    private val memberIds: List<String>,
    private val emitter: SingleEmitter<ConversationModel>
) : () -> Unit {

    /**
     * Lets the request run wherever a plain function is accepted.
     */
    override fun invoke() {
        sendRequest()
    }

    fun sendRequest() {
        bridge.nativeFindConversation(memberIds.toTypedArray(), FindConversationCallback(bridge, emitter))
    }
}
