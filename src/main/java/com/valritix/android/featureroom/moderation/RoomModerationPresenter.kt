/*
 * Drives a room moderation screen that searches users and changes their designer or moderator
 * flags in a room. Construction starts a recents search, and each search result is written into
 * moderationState, which onAttached replays to the view as a spinner and result list. The room
 * profile must be supplied through updateRoomProfileState before a click or privilege change can
 * do anything, because those paths read it and throw, silently, while it is null. Privilege
 * changes go to the server first and are then merged into the local profile under a mutex.
 */
package com.valritix.android.featureroom.moderation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel
import com.valritix.android.featurecommon.usersearch.SearchResultViewModelMapper
import com.valritix.android.jmodel.room.model.RoomPrivilegeModel
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.user.model.UserModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoomModerationPresenter(
    private val searchBridge: SearchBridge,
    private val roomBridge: RoomBridge,
    private val searchResultViewModelMapper: SearchResultViewModelMapper
) :
    Presenter<RoomModerationPresenter.Action,
            RoomModerationPresenter.View>() {

    /**
     * Holds the latest search outcome; being a StateFlow it keeps the last value, so a view
     * attaching after a search finished still receives that result.
     */
    private val moderationState = MutableStateFlow<State>(State.Loading)
    /**
     * Null until updateRoomProfileState is called; every privilege path unwraps it with !!.
     */
    private val roomProfileState = MutableStateFlow<RoomProfileModel?>(null)
    /**
     * Serialises the two privilege updates so each reads the other flag only after the previous
     * change was stored.
     */
    private val privilegeMutex = Mutex()

    /**
     * Runs before any view exists; the result waits in moderationState until onAttached collects
     * it.
     */
    init {
        fetchRecents()
    }

    override fun onAttached(view: View) {
        // Loading shows the spinner, Failed only hides it and keeps the previous list on screen,
        // and Loaded hides it and shows the new list.
        moderationState.collectUntilDetached {
            view.showLoading(it is State.Loading)
            if (it is State.Failed) return@collectUntilDetached
            if (it !is State.Loaded) return@collectUntilDetached
            view.showSearchResult(it.searchResult)
        }
    }

    fun updateRoomProfileState(newState: RoomProfileModel) {
        roomProfileState.value = newState
    }

    fun userClicked(userModel: UserModel) {
        // Looks up the clicked user's current flags in the room profile and emits them as an
        // action, defaulting both to false for a user without an entry. A null profile throws at
        // the !! inside runCatching, so no action is emitted.
        launchUnique("JOB_SHOW_USER_MODERATION") {
            runCatching {
                roomProfileState.value
                    .let { roomProfile ->
                        val existingPrivileges =
                            roomProfile!!.roomPrivileges.firstOrNull { it.userModel.userId == userModel.userId }
                        val isDesigner = existingPrivileges?.isDesigner ?: false
                        val isModerator = existingPrivileges?.isModerator ?: false
                        addAction(Action.ShowUserModeration(userModel, isDesigner, isModerator))
                    }
            }
        }
    }

    private fun fetchRecents() {
        // Shares its job key with searchTextChanged, so recents and typed searches run under the
        // same name.
        launchUnique("JOB_SEARCH_FOR_USERS") {
            moderationState.value = State.Loading
            runCatching { searchBridge.searchUsers(null, 0) }
                .map { searchResultViewModelMapper.mapRecents(it) }
                .onSuccess { moderationState.value = State.Loaded(it) }
                .onFailure {
                    // Cancellation is expected when a search job is stopped, so it is not
                    // reported.
                    if (it !is CancellationException) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        it.printStackTrace()
                    }
                }
        }
    }

    fun searchTextChanged(query: String) {
        // An empty query shows recents instead of searching.
        if (query.isEmpty()) {
            fetchRecents()
            return
        }

        launchUnique("JOB_SEARCH_FOR_USERS") {
            moderationState.value = State.Loading
            runCatching {
                searchBridge.searchUsers(query.takeIf { it.isNotEmpty() }, 0)
            }
                .map { searchResultViewModelMapper.mapSearchResults(it) }
                .onSuccess { moderationState.value = State.Loaded(it) }
                .onFailure { moderationState.value = State.Failed }
                .onFailure {
                    if (it !is CancellationException) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        it.printStackTrace()
                    }
                }
        }
    }

    fun updateUserRoomDesignerPrivilege(user: UserModel, isDesigner: Boolean) {
        launchUnique("JOB_UPDATE_DESIGNER_PRIVILEGE") {
            runCatching { privilegeMutex.withLock {
                // The moderator flag is taken from the local profile so the request leaves it as
                // it is. With the mutex, if designer=true and moderator=true are set back to back,
                // the moderator job reads isDesigner=true from the already-updated profile instead
                // of false, and so does not revert the first change.
                val isModerator = getExistingPrivilege(user)?.isModerator ?: false
                check(roomBridge.changeRoomPrivilege(
                    roomId = roomProfileState.value!!.roomInfoModel.address.identifier!!,
                    userId = user.userId,
                    isDesigner = isDesigner,
                    isModerator = isModerator
                ))
                // This runs only after the server accepted the change (the bridge answers false
                // for a failed request, and check throws), so a failed request leaves local
                // privileges unchanged. A missing profile or room identifier throws inside
                // runCatching and is swallowed.
                updateRoomProfileWithNewPrivilege(user, isDesigner, isModerator)
                CommonShankModule.backResultManager().pushResult(7100, 7101)
            } }
        }
    }

    private fun getExistingPrivilege(model: UserModel) =
        roomProfileState.value?.roomPrivileges?.find { it.userModel.userId == model.userId }

    fun updateUserRoomModeratorPrivilege(user: UserModel, isModerator: Boolean) {
        launchUnique("JOB_UPDATE_MODERATOR_PRIVILEGE") {
            runCatching { privilegeMutex.withLock {
                // Mirrors the designer update, keeping the current designer flag and defaulting it
                // to false when the user has no entry.
                val isDesigner = getExistingPrivilege(user)?.isDesigner ?: false
                check(roomBridge.changeRoomPrivilege(
                    roomId = roomProfileState.value!!.roomInfoModel.address.identifier!!,
                    userId = user.userId,
                    isDesigner = isDesigner,
                    isModerator = isModerator
                ))
                updateRoomProfileWithNewPrivilege(user, isDesigner, isModerator)
                CommonShankModule.backResultManager().pushResult(7100, 7101)
            } }
        }
    }

    /**
     * Builds the user's new privilege entry, either a copy of the existing entry with both flags
     * overwritten or a fresh entry, stores the updated profile in roomProfileState and returns it.
     */
    private fun updateRoomProfileWithNewPrivilege(
        model: UserModel,
        isDesigner: Boolean,
        isModerator: Boolean
    ): RoomProfileModel {
        val newPrivilege = getExistingPrivilege(model)?.copy(
            isDesigner = isDesigner,
            isModerator = isModerator
        ) ?: RoomPrivilegeModel(model, isDesigner, isModerator, false)

        // An existing entry is replaced in place; a new one extends the array
        var oldPrivileges = roomProfileState.value!!.roomPrivileges
        val existingPrivilegeIndex = oldPrivileges.indexOfFirst { it.userModel.userId == model.userId }

        if (existingPrivilegeIndex != -1) {
            oldPrivileges[existingPrivilegeIndex] = newPrivilege
        } else {
            oldPrivileges += newPrivilege
        }

        return roomProfileState.value!!.copy(roomPrivileges = oldPrivileges).also {
            roomProfileState.value = it
        }
    }

    /**
     * The only action turns into the moderation popup carrying the flags found in userClicked.
     */
    override fun onAction(view: View, action: Action) {
        when (action) {
            is Action.ShowUserModeration -> view.showUserModerationPopup(
                action.userModel,
                action.isDesigner,
                action.isModerator
            )
        }
    }

    /**
     * Loading is set at the start of every search; Failed and Loaded end it.
     */
    sealed class State {
        object Loading : State()
        object Failed : State()
        data class Loaded(val searchResult: List<BaseUserSearchViewModel>) : State()
    }

    /**
     * Implemented by the screen; all three calls come from onAttached or onAction.
     */
    interface View {
        fun showLoading(isLoading: Boolean)
        fun showSearchResult(searchResult: List<BaseUserSearchViewModel>)
        fun showUserModerationPopup(userModel: UserModel, isDesigner: Boolean, isModerator: Boolean)
    }

    sealed class Action {
        data class ShowUserModeration(val userModel: UserModel, val isDesigner: Boolean, val isModerator: Boolean) : Action()
    }
}
