package com.valritix.android.inbox.conversations.chat

import com.hr.inbox.emptyInboxServer
import com.hr.inbox.idleUntil
import com.hr.inbox.startInboxBridge
import com.valritix.android.jmodel.closet.model.response.FetchConversationMessagesResult
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import engine.standin.ShadowInboxBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A message sent in a chat comes back in the chat's list, as the local user's, under its day. */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowInboxBridge::class])
class ChatMessagesTest {

    @Test
    fun aSentMessageIsListedAsTheLocalUsers() {
        emptyInboxServer()
        ShadowInboxBridge.signIn("me")
        val id = ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "ann" to "Ann"), true)
        val bridge = startInboxBridge()

        var sent: MessageModel? = null
        bridge.sendChatMessage("Hello Ann", id).subscribe { message -> sent = message }
        idleUntil { sent != null }
        var fetched: FetchConversationMessagesResult? = null
        bridge.fetchConversationMessages(id, "").subscribe { result -> fetched = result }
        idleUntil { fetched != null }

        val result = fetched!!
        val screen = ConversationMessageViewModelMapper()
            .mapToViewModels(result.messages, result.members, ConversationModel.EMPTY, result.members.getValue("me"), false)
        assertTrue(screen.messages.first() is DayMarkViewModel)
        val listed = screen.messages.filterIsInstance<MessageViewModel>().single()
        assertEquals("Hello Ann", listed.messageModel.content)
        assertEquals(sent!!.messageId, listed.messageModel.messageId)
        assertTrue(listed.isFromLocalUser)
    }
}
