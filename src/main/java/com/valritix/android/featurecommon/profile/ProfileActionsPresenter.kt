/*
 * Presents a profile sheet for another user, with options to block, mute their voice, and moderate
 * them in a room. On creation, the presenter loads the profile, admin status and room moderation
 * rights concurrently, then emits one combined State. User commands go through doAction, which
 * allows one remote call at a time and marks the state as working while it runs. Every change goes
 * into the state flow, which the attached View renders as a whole, while one-off navigation is
 * sent as Actions. Ban and mute first store a pending moderation action, which is completed only
 * once a length is chosen.
 */
package com.valritix.android.featurecommon.profile

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.analytics.Analytics
import com.hr.voice.VoiceController
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class ProfileActionsPresenter(
    private val userModel: UserModel,
    private val roomInfoModel: RoomInfoModel?,
    private val postModel: PostModel?,
    private val localUserBridge: LocalUserBridge,
    private val userBridge: UserBridge,
    private val roomBridge: RoomBridge,
    private val voiceController: VoiceController,
    private val analytics: Analytics
) : Presenter<ProfileActionsPresenter.Action, ProfileActionsPresenter.View>() {

    sealed class Action {
        object Close : Action()
        object ShowLengthSelection: Action()
        object ShowModerationOptions: Action()
    }

    /**
     * Holds the whole render state. The `with*` helpers are shorthands for copy, used inside
     * emitState lambdas.
     */
    data class State(
        val userModel: UserModel,
        val profile: ProfileModel? = null,
        val isWorking: Boolean = false,
        val isAdmin: Boolean = false,
        val canModerate: Boolean = false,
        val canMuteVoice: Boolean = false,
        val isMutedLocally: Boolean = false,
        val isEverythingLoaded: Boolean = false,
        val moderationActionWaitingForModerationLength : RoomBridge.ModerationAction? = null,
        val uuidToForceNewStateEmitEveryTimeBecauseSomeDataClassesOverrideEqualsHashCodePoorly: UUID = UUID.randomUUID()
    ) {
        fun withProfile(profile: ProfileModel) = copy(profile = profile)
        fun withIsWorking(isWorking: Boolean) = copy(isWorking = isWorking)
        fun withModerationAction(moderationAction: RoomBridge.ModerationAction) = copy(moderationActionWaitingForModerationLength = moderationAction)
        fun withoutModerationAction() = copy(moderationActionWaitingForModerationLength = null)
    }

    /**
     * Single source of truth for the view, starting from the passed user with nothing loaded.
     */
    private val state = MutableStateFlow(State(userModel))
    private val userId get() = userModel.userId

    init {
        // The profile fetch and the privilege checks run in parallel, and the view is only updated
        // once all of them have finished.
        launch {
            val isAdminDeferred = async {
                localUserBridge.getPrivilege().await() == PrivilegeType.Privilege_Admin
            }

            val profileModelDeferred = async {
                userBridge.fetchUserProfileWithUserId(userId).await()
            }

            // These lazy deferreds start only when the `when` below awaits them. If roomInfoModel
            // is null or the bridge already grants moderation rights, they never run.
            val localUserIsOwnerDeferred = async(start = CoroutineStart.LAZY) {
                localUserBridge.getLocalUserId() == roomInfoModel?.owner?.userId
            }

            val localUserHasPrivilegeDeferred = async(start = CoroutineStart.LAZY) {
                localUserBridge.getPrivilege().await() >= PrivilegeType.Privilege_Moderator
            }

            // The branches are checked in order, and the first match wins. For example, if the
            // room has no moderation rights for this user and they are not the owner, the result
            // is whether their privilege is at least Moderator.
            val canModerateRoomDeferred = async {
                when {
                    roomInfoModel == null -> false
                    roomBridge.hasRoomModerationRights() -> true
                    localUserIsOwnerDeferred.await() -> true
                    else -> localUserHasPrivilegeDeferred.await()
                }
            }

            val isAdmin = isAdminDeferred.await()
            val profileModel = profileModelDeferred.await()
            // An admin can always moderate, even if the room checks returned false.
            val canModerate = canModerateRoomDeferred.await() || isAdmin
            val speaker = userModel.isSpeaker
            val mutedLocally = userModel.isMutedLocally

            emitState { copy(
                profile = profileModel,
                isAdmin = isAdmin,
                isMutedLocally = mutedLocally,
                canMuteVoice = speaker,
                canModerate = canModerate,
                isEverythingLoaded = true
            ) }
        }
    }

    fun block() {
        // blockUser's awaited result replaces the shown profile, so the view reflects the new
        // blocked state.
        doAction(
            action = { userBridge.blockUser(userId, true).await() },
            onSuccess = {
                emitState { withProfile(it) }
            }
        )
    }

    fun moderate() = addAction(Action.ShowModerationOptions)

    fun unblock() {
        doAction(
            action = { userBridge.blockUser(userId, false).await() },
            onSuccess = {
                emitState { withProfile(it) }
            }
        )
    }

    fun muteVoice() {
        // The new mute value is the inverse of the current local flag. For example, if
        // isMutedLocally is false, muted becomes true. It is applied to the room and the voice
        // controller before the flag is stored, and the sheet closes only after all three steps
        // succeed.
        doAction(
            action = {
                val muted = !state.value.isMutedLocally
                roomBridge.muteUserVoice(userId, muted)
                voiceController.muteUser(state.value.userModel.toUser(), muted)
                emitState { copy(isMutedLocally = muted) }
            },
            onSuccess = { addAction(Action.Close) }
        )
    }

    fun banFromRoom() {
        // The ban itself is not sent here; it waits in state until
        // setPendingModerationActionLength receives a length.
        emitState { withModerationAction(RoomBridge.ModerationAction.BAN) }
        addAction(Action.ShowLengthSelection)
    }

    fun muteInRoom() {
        emitState { withModerationAction(RoomBridge.ModerationAction.MUTE) }
        addAction(Action.ShowLengthSelection)
    }

    fun kickFromRoom() {
        // A kick needs no duration, so it is sent directly with length NONE.
        doAction(
            action = { roomBridge.moderateRoom(userId, RoomBridge.ModerationAction.KICK, RoomBridge.ModerationLength.NONE).await() },
            onSuccess = { addAction(Action.Close) }
        )
    }

    fun setPendingModerationActionLength(length : RoomBridge.ModerationLength) {
        // Without a pending ban or mute, a length choice is ignored.
        val action = state.value.moderationActionWaitingForModerationLength ?: return

        // The pending action is cleared before the call starts, so a repeated length pick finds
        // nothing and does nothing.
        emitState { withoutModerationAction() }

        doAction(
            action = { roomBridge.moderateRoom(userId, action, length).await() },
            onSuccess = { addAction(Action.Close) }
        )
    }

    private fun <T> doAction(action: suspend () -> T, onSuccess: suspend (T) -> Unit) {
        // While another action is running, new commands are dropped rather than queued.
        if (state.value.isWorking) return
        emitState { withIsWorking(true) }

        launch {
            runCatching { action() }
                .onSuccess { onSuccess(it) }
                .onFailure {
                    // Cancellations are expected when the scope ends, so they are not reported.
                    // Other failures are logged, and the sheet stays open.
                    if (it !is CancellationException) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        it.printStackTrace()
                    }
                }
            // Runs after both success and failure, so isWorking always returns to false.
            emitState { withIsWorking(false) }
        }
    }

    override fun onAttached(view: View) {
        super.onAttached(view)

        // Each emission redraws every part of the view from the full state, so views must tolerate
        // repeated calls with the same values.
        state.collectUntilDetached { state ->
            state.profile?.let { view.showProfile(it) }
            view.showVoiceOptions(state.canMuteVoice, state.isMutedLocally)
            view.showWorking(state.isWorking)
            view.showModeratorOptions(state.canModerate)
            view.showAdminOptions(state.isAdmin)
            if (state.isEverythingLoaded) view.showEverythingLoaded()
        }
    }

    /**
     * Actions are one-off navigation events, kept separate from the state so they are not replayed
     * as part of it.
     */
    override fun onAction(view: View, action: Action) {
        when (action) {
            Action.ShowLengthSelection -> view.showModerationLengthSelection()
            Action.Close -> view.close()
            Action.ShowModerationOptions -> view.showModerationActions()
        }
    }

    /**
     * The fresh UUID makes each new state unequal to the previous one. A StateFlow skips values
     * equal to its current one, so every emitState call reaches the collector.
     */
    private fun emitState(f: State.() -> State) {
        val newState = f(state.value)
        val uuid = UUID.randomUUID()
        state.value = newState.copy(uuidToForceNewStateEmitEveryTimeBecauseSomeDataClassesOverrideEqualsHashCodePoorly = uuid)
    }

    /**
     * Rendering and navigation callbacks that the presenter calls on the attached view.
     */
    interface View {
        fun showProfile(profile: ProfileModel)
        fun showVoiceOptions(canMuteVoice: Boolean, isMutedLocally: Boolean)
        fun showWorking(isWorking: Boolean)
        fun showModerationLengthSelection()
        fun showModerationActions()
        fun showModeratorOptions(canModerate: Boolean)
        fun showAdminOptions(isAdmin: Boolean)
        fun showEverythingLoaded()
        fun close()
    }
}
