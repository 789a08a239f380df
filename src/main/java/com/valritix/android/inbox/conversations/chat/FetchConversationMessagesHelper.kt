/*
 * Loads a page of a conversation's messages and pairs it with user profiles. fetch zips the
 * message request, the local user and the given conversation into a Result. It then passes that
 * Result to updateWithUserModels, which fetches the conversation's members and writes them into
 * the member map before it is emitted.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.toBridge

import io.reactivex.Single
import io.reactivex.functions.Function3

import kotlinx.coroutines.rx2.rxSingle

class FetchConversationMessagesHelper(
        private val inboxBridge: InboxBridge,
        private val userBridge: UserBridge,
        private val localUserBridge: LocalUserBridge
) {

    fun fetch(parameter: Request): Single<Result> {
        var result = inboxBridge.fetchConversationMessages(parameter.conversation.conversationId, parameter.lastMessageId)
        return Single.zip(result,
                rxSingle {
                    localUserBridge.getLocalUser().toBridge() }, //map User (the entity of access layer) to UserModel (the bridge)
                Single.just(parameter.conversation),
                Function3 { fetchResult, localUserModel, conversationModel ->
                    Result(
                            fetchResult.members.toMutableMap(),
                            fetchResult.messages,
                            conversationModel,
                            localUserModel
                    )
                }
        ).flatMap { val updatedResult = updateWithUserModels(it)
            updatedResult
        }
    }

    private fun updateWithUserModels(result: Result): Single<Result> {
        return userBridge.fetchUsersWithUserIds(result.conversation.memberIds)
                .map { userModels ->
                    userModels.forEach {
                        // A fetched user replaces any entry already stored under the same userId,
                        // and the same Result instance is then emitted.
                        result.members[it.userId] = it
                    }
                    result
                }
    }

    data class Result(val members: MutableMap<String, UserModel>, val messages: List<MessageModel>, val conversation: ConversationModel, val me: UserModel)

    class Request(val conversation: ConversationModel, val lastMessageId: String)

}
