/*
 * Turns conversation-info actions into calls on the inbox and user bridges and reports each result
 * to the attached view. Every request takes the same path: the bridge call is observed on the
 * Android main thread, its result goes to the view, and the subscription joins the inherited
 * disposables so that all of them can be cleared together. Mute, rename, removal and admin changes
 * share one updateConversation call that sends every field, with empty lists for the parts left
 * alone. Their results pass through conversationUpdated, which writes the local copy before it
 * tells the view.
 */
package com.valritix.android.inbox.conversations.chat.info

import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.analytics.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ConversationInfoPresenter(
    private val inboxBridge: InboxBridge,
    private val userBridge: UserBridge,
    private val analytics: Analytics
) : BasePresenter<ConversationInfoContract.View>(), ConversationInfoContract.Presenter {

    override fun start(conversationModel: ConversationModel) {
        // memberIds are resolved into user models, while the conversation passed in is rendered as
        // given and is not fetched again.
        userBridge.fetchUsersWithUserIds(conversationModel.memberIds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // view can be null when the fetch returns, and the ?. call then drops the result
                // without rendering.
                view?.renderConversationInfo(conversationModel, it)
            }.addTo(disposables)
    }

    override fun conversationMuteToggled(conversationModel: ConversationModel, muted: Boolean) {
        // Only muted takes a new value. For example, muted=true on a conversation named X sends
        // the name X, four empty lists and updateName=false.
        inboxBridge.updateConversation(
            conversationId = conversationModel.conversationId,
            name = conversationModel.name,
            muted = muted,
            newMembers = listOf(),
            removedMembers = listOf(),
            newAdmins = listOf(),
            removedAdmins = listOf(),
            updateName = false
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Goes through conversationUpdated so that the local copy and the view both get
                // the returned model.
                conversationUpdated(it)
            }.addTo(disposables)
    }

    override fun deleteConversation(conversationModel: ConversationModel) {
        inboxBridge.deleteConversation(conversationModel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.conversationDeleted()
            }.addTo(disposables)
    }

    override fun leaveConversation(conversationModel: ConversationModel) {
        inboxBridge.leaveConversation(conversationModel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.conversationLeft()
            }.addTo(disposables)
    }

    private fun conversationUpdated(conversation: ConversationModel) {
        // joined is read from the returned model, not from the model the action started with, and
        // the local write comes before the view hears of it.
        inboxBridge.updateLocalConversation(conversation, conversation.joined)
        view?.conversationUpdated(conversation)
    }

    override fun removeUserFromConversation(user: UserModel, conversationModel: ConversationModel) {
        // Sends the user's id as the only removed member and keeps the name and mute state of the
        // passed model.
        inboxBridge.updateConversation(
            conversationId = conversationModel.conversationId,
            name = conversationModel.name,
            muted = conversationModel.muted,
            newMembers = listOf(),
            removedMembers = listOf(user.userId),
            newAdmins = listOf(),
            removedAdmins = listOf(),
            updateName = false
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                conversationUpdated(it)
            }.addTo(disposables)
    }

    override fun blockUser(userModel: UserModel) {
        // The second argument selects block (true) or unblock (false). unblockUser differs only by
        // passing false.
        userBridge.blockUser(userModel.userId, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.userBlockUpdated()
            }.addTo(disposables)
    }

    override fun unblockUser(userModel: UserModel) {
        userBridge.blockUser(userModel.userId, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.userBlockUpdated()
            }.addTo(disposables)
    }

    override fun changeConversationName(newName: String, conversationModel: ConversationModel) {
        // This is the only updateConversation call that sets updateName to true. newName replaces
        // the model's name, and the mute state is kept.
        inboxBridge.updateConversation(
            conversationId = conversationModel.conversationId,
            name = newName,
            muted = conversationModel.muted,
            newMembers = listOf(),
            removedMembers = listOf(),
            newAdmins = listOf(),
            removedAdmins = listOf(),
            updateName = true
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                conversationUpdated(it)
            }.addTo(disposables)
    }

    override fun promoteUserToAdmin(user: UserModel, conversationModel: ConversationModel) {
        // This mirrors demoteUserFromAdmin: here the user id goes into newAdmins, there into
        // removedAdmins, and every other list stays empty.
        inboxBridge.updateConversation(
            conversationId = conversationModel.conversationId,
            name = conversationModel.name,
            muted = conversationModel.muted,
            newMembers = listOf(),
            removedMembers = listOf(),
            newAdmins = listOf(user.userId),
            removedAdmins = listOf(),
            updateName = false
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                conversationUpdated(it)
            }.addTo(disposables)
    }

    override fun demoteUserFromAdmin(user: UserModel, conversationModel: ConversationModel) {
        inboxBridge.updateConversation(
            conversationId = conversationModel.conversationId,
            name = conversationModel.name,
            muted = conversationModel.muted,
            newMembers = listOf(),
            removedMembers = listOf(),
            newAdmins = listOf(),
            removedAdmins = listOf(user.userId),
            updateName = false
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                conversationUpdated(it)
            }.addTo(disposables)
    }

    override fun userOptionsClicked(localUserId: String, user: UserModel, conversationModel: ConversationModel) {
        // Fetches the tapped user's profile first, and localUserId and the conversation are handed
        // on only once that profile arrives.
        userBridge.fetchUserProfileWithUserId(user.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showUserOptions(it, localUserId, conversationModel)
            }.addTo(disposables)
    }
}
