/*
 * Manages the participant picker for starting or editing a chat: it keeps the chosen users and a
 * list of recent users, and re-renders the view after every change. The query text picks the
 * source shown. An empty query shows recent users, and any other query shows results from the
 * search bridge. Selecting, clearing or popping users updates the selection chips and then redraws
 * the recent list. Creating or updating a conversation sends the ids of the selected users. Bridge
 * calls are observed on the main thread and added to the base presenter's disposables.
 */
package com.valritix.android.inbox.conversations.compose

import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.inbox.conversations.compose.usersearch.UserSearchViewModel
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.analytics.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class ComposeChatPresenter(
    private val inboxBridge: InboxBridge,
    private val searchBridge: SearchBridge,
    private val userBridge: UserBridge,
    private val analytics: Analytics
) : BasePresenter<ComposeChatContract.View>(), ComposeChatContract.Presenter {

    /**
     * Keyed by userId, so each user can be selected only once. mutableMapOf keeps insertion order,
     * which lets popLastUser remove the user added most recently.
     */
    private val selectedUsers = mutableMapOf<String, UserModel>()
    /**
     * Filled only by fetchRecentUsers and never cleared, so it keeps every recent user it has
     * received.
     */
    private val recentUsers = mutableMapOf<String, UserModel>()

    override fun fetchInitialData() {
        fetchRecentUsers()
    }

    override fun searchUsers(searchString: String) {
        // Clearing the query shows the recent list again without calling search.
        if (searchString.isEmpty()) {
            showRecentUsers()
        } else {
            rxSingle { searchBridge.searchUsers(searchString, 0) }
                .map { it.searchResults.map { result -> UserSearchViewModel(result.user) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog({ onUserSearch(it) }, { onUserSearchError(it) })
                .addTo(disposables)
        }
    }

    // Shows recent users that are not already selected
    private fun showRecentUsers() {
        // Example: with recents {a, b, c} and selected {b}, this renders a and c.
        view?.render(recentUsers.filterKeys { !selectedUsers.containsKey(it) }.values.map { UserSearchViewModel(it) })
    }

    private fun fetchRecentUsers() {
        rxSingle { userBridge.getRecentUsers() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog({ recents ->
                recentUsers.putAll(recents.map { it.toBridge() }.map { it.userId to it })
                showRecentUsers()
            }).addTo(disposables)
    }

    internal fun onUserSearch(users: List<UserSearchViewModel>) {
        view?.render(users)
    }

    internal fun onUserSearchError(error: Throwable) {
        error.printStackTrace()
    }

    override fun createConversation() {
        // Only the selected ids are handed to the view, in the order they were picked.
        view?.createConversation(selectedUsers.keys.toList())
    }

    override fun updateConversation(conversationModel: ConversationModel) {
        // Sends the ids of the current selection with the conversation's existing id, name and
        // muted flag. The view hears back only when the update succeeds.
        inboxBridge.updateConversation(
            conversationModel.conversationId,
            conversationModel.name,
            conversationModel.muted,
            selectedUsers.keys.toList(),
            emptyList(),
            emptyList(),
            emptyList(),
            false
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog({ model -> view?.conversationUpdated(model) })
            .addTo(disposables)
    }

    override fun userSearchResultClicked(userSearchResultViewModel: UserSearchViewModel) {
        val user = userSearchResultViewModel.userModel
        // A user who is already selected is ignored, and the view is not redrawn.
        if (!selectedUsers.containsKey(user.userId)) {
            selectedUsers[user.userId] = user
            view?.updateWithSelectedUsers(selectedUsers)
            view?.clearSearch()
            showRecentUsers()
        }
    }

    override fun clearSelectedUsers() {
        selectedUsers.clear()
        view?.updateWithSelectedUsers(selectedUsers)
        showRecentUsers()
    }

    override fun popLastUser() {
        // On an empty selection nothing is removed, but the view is still refreshed.
        selectedUsers.keys.lastOrNull()?.let { selectedUsers.remove(it) }
        view?.updateWithSelectedUsers(selectedUsers)
        showRecentUsers()
    }

}
