/*
 * Loads a conversation's messages, passing the conversation id and the request's lastMessageId,
 * together with the local user, then fills in member profiles in a second step. Single.zip first
 * builds a Result whose members map is a mutable copy of the inbox response's members. flatMap
 * then fetches users for the conversation's memberIds and writes each one into that map, so
 * fetched profiles replace earlier entries with the same userId. A failure in either stage fails
 * the returned Single.
 */
package com.valritix.android.usecase.inbox

import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.usecase.profile.FetchLocalUserUseCase

import io.reactivex.Single
import javax.inject.Inject

class FetchConversationMessagesUseCase @Inject constructor(
    private val inboxBridge: InboxBridge,
    private val userBridge: UserBridge,
    private val fetchLocalUserUseCase: FetchLocalUserUseCase
) {

    fun execute(parameter: Request): Single<Result> {
        return Single.zip(
            inboxBridge.fetchConversationMessages(
                parameter.conversation.conversationId,
                parameter.lastMessageId
            ),
            fetchLocalUserUseCase.execute(),
            Single.just(parameter.conversation),
            { res, me, conversation ->
                Result(res.members.toMutableMap(), res.messages, conversation, me)
            }
        ).flatMap { result ->
            updateWithUserModels(result)
        }
    }

    /**
     * Mutates and returns the same Result instance; ids missing from the fetched list keep
     * whatever entry the inbox response gave them.
     */
    private fun updateWithUserModels(result: Result): Single<Result> =
        userBridge
            .fetchUsersWithUserIds(result.conversation.memberIds)
            .map { list ->
                list.forEach { user -> result.members[user.userId] = user }
                result
            }

    class Request(val conversation: ConversationModel, val lastMessageId: String)

    data class Result(
        val members: MutableMap<String, UserModel>,
        val messages: List<MessageModel>,
        val conversation: ConversationModel,
        val me: UserModel
    )
}
