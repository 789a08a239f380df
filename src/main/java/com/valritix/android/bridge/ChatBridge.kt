/*
 * Relays chat between Kotlin and native code. Outgoing text is posted through CocosTaskRunner to a
 * native call. Incoming chat events and typing indicators arrive through static entry points and
 * are republished as Rx Flowables. A per-instance list holds a message log that only addMessage
 * fills; it is separate from the static streams.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.inbox.model.ChatModel
import hu.akarnokd.rxjava2.subjects.UnicastWorkSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ChatBridge(
    private val cocosTaskRunner: CocosTaskRunner
) {
    private val chatMessagesList: MutableList<ChatModel> = mutableListOf()

    fun sendMessage(message: String) {
        cocosTaskRunner.postTask { nativeSendChatMessage(message) }
    }

    fun addMessage(chatModel: ChatModel) {
        chatMessagesList.add(chatModel)
    }

    fun clearChatLog() {
        chatMessagesList.clear()
    }

    /**
     * Returns the backing list itself, so the caller sees later adds and clears.
     */
    fun getRecentChatLog(): List<ChatModel> {
        return chatMessagesList
    }

    data class ChatTypingEvent(
        val entityId: String,
        val name: String,
        val show: Boolean
    )

    companion object {

        /**
         * A unicast work subject allows one subscriber at a time and holds events that arrive
         * while none is attached.
         */
        private val chatEventRetrievalSubject: Subject<ChatModel> =
            UnicastWorkSubject.create()

        @Keep
        @JvmStatic
        fun receivedChatEvent(chatModel: ChatModel) {
            chatEventRetrievalSubject.onNext(chatModel)
        }

        val chatUpdateObservable: Flowable<ChatModel>
            get() = chatEventRetrievalSubject.toFlowable(BackpressureStrategy.DROP)

        /**
         * A PublishSubject keeps nothing, so typing events sent before anyone subscribes are lost.
         */
        private val CHAT_TYPING_EVENT = PublishSubject.create<ChatTypingEvent>()

        @Keep
        @JvmStatic
        fun showTyping(entityId: String, name: String, show: Boolean) {
            CHAT_TYPING_EVENT.onNext(ChatTypingEvent(entityId, name, show))
        }

        val chatTypingEventObservable: Flowable<ChatTypingEvent>
            get() = CHAT_TYPING_EVENT.toFlowable(BackpressureStrategy.DROP)
    }

    /**
     * Native Functions
     */

    private external fun nativeSendChatMessage(message: String)

}
