/*
 * Builds the starting screen state for a conversation that does not exist yet: it pairs the
 * creator's profile with the participant list, stores the result on the presenter and returns it.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.UserModel

import io.reactivex.functions.BiFunction

import java.util.ArrayList
import java.util.LinkedHashSet

class EmptyConversationZipper(
    private val userIds: Array<String>,
    private val presenter: ConversationPresenter
) : BiFunction<Any, Any, Any?> {
    override fun apply(t: Any, u: Any): Any {
        // Both inputs arrive untyped, so any other type throws ClassCastException here.
        val conversationCreatorStatus = t as ProfileModel
        val users = u as List<UserModel>
        presenter.viewModel =
            ConversationScreenViewModel(
                conversation = ConversationModel.EMPTY,
                messages = ArrayList(),
                me = conversationCreatorStatus.userStatus.user,
                users = users.associateBy { it.userId },
                addedDays = LinkedHashSet(),
                shouldShowPermissionDialog = false,
                isDirectConversation = userIds.size == 1
            )
        return presenter.viewModel
    }
}
