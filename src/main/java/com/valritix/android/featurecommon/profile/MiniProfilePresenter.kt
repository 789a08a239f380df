/*
 * Runs a small profile dialog for one user. On creation it loads that user's mini profile in the
 * background, centers the room camera on them and works out whether the local user may moderate
 * voice, storing each result in a nullable state flow. Once a view attaches, each non-null state
 * is rendered, including a crew flag image and which controls are visible. Button methods queue
 * actions with addAction, and onAction turns each action into a view call or a room bridge
 * request.
 */
package com.valritix.android.featurecommon.profile

import android.graphics.Bitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.ImageBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.user.model.MiniUserProfileModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.AppModule
import com.hr.analytics.Analytics
import com.hr.analytics.RoomVisitTracker
import com.hr.extensions.isVoiceActive
import com.hr.models.Privilege
import com.hr.models.ReactionType
import com.hr.models.UserId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class MiniProfilePresenter(
    private val userModel: UserModel,
    private val action : MiniProfileDialogFragment.MiniProfileAction,
    private val isNpc: Boolean,
    private val isSpectator: Boolean,
    private val userBridge: UserBridge,
    private val localUserBridge: LocalUserBridge,
    private val gameBridge: GameBridge,
    private val roomBridge: RoomBridge,
    private val imageBridge: ImageBridge,
    private val chatBridge: ChatBridge,
    private val analytics: Analytics
) : Presenter<MiniProfilePresenter.Action, MiniProfilePresenter.View>() {
    /**
     * Rendered by onAttached. It is first emitted with both voice flags false, then replaced by a
     * copy holding the computed flags, so the view usually draws twice.
     */
    data class State(
        val miniUserProfileModel: MiniUserProfileModel,
        val canModerateVoice: Boolean,
        val isTargetUserSpeaker: Boolean
    )

    sealed class Action {
        object Whisper : Action()
        object ShowMessages : Action()
        object ShowProfile : Action()
        data class SendReaction(val reactionType: ReactionType) : Action()
        object InviteToSpeak : Action()
    }

    /**
     * Stays null until the profile fetch succeeds; filterNotNull in onAttached skips the null, so
     * the view never renders an empty profile.
     */
    private val miniProfileState = MutableStateFlow<MiniProfilePresenter.State?>(null)

    /**
     * Counts a sent reaction with the shared room visit tracker before the reaction is sent in
     * onAction.
     */
    private fun reportReactionSent(reactionType: ReactionType) {
        AppModule.roomVisitTracker().reactionSent()
    }

    init {
        launch(Dispatchers.IO) {
            try {
                // If this fetch throws, nothing is emitted and the dialog never reaches its loaded
                // state; the error goes to the catch below.
                val miniUserProfileModel = userBridge.fetchMiniProfileWithUserId(userModel.userId)
                miniProfileState.value = MiniProfilePresenter.State(miniUserProfileModel, false, false)
                // Awaited before the room is read. A failure here leaves the first state on screen
                // with both voice flags false.
                roomBridge.centerCameraOnEntity(userModel.userId, true).await()
                val room = roomBridge.currentRoom.firstOrNull()
                // A missing room or owner makes the left side null, so the owner check fails
                // against a non-null local user id.
                val localUserIsOwner = room?.owner?.id?.value == localUserBridge.getLocalUserId()
                val privilege = localUserBridge.getUserPrivilege()
                // Any one source is enough. For example, a user below Moderator with no room
                // rights who owns the room still gets moderation rights.
                val hasModerationRights = privilege >= Privilege.Moderator || roomBridge.hasRoomModerationRights() || localUserIsOwner
                // Moderation rights alone are not enough: a room must be present with voice
                // active.
                val canModerateVoice = hasModerationRights && room != null && room.isVoiceActive
                val currentState = miniProfileState.value
                miniProfileState.value = currentState?.copy(
                        canModerateVoice = canModerateVoice,
                        isTargetUserSpeaker = userModel.isSpeaker
                )
            } catch (t: Throwable) {
                // Coroutine cancellation arrives as this type, so closing the dialog mid-load is
                // not reported as a crash.
                if (t !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                    t.printStackTrace()
                }
            }
        }
    }

    interface View {
        fun displayProfile(userId: UserId)
        fun displayMessages(userId: String)
        fun setWhisperResult(fullName: String)
        fun dismissDialog()
        fun setReportVisible(visible: Boolean)
        fun setMessagesVisible(visible: Boolean)
        fun setReactionsVisible(visible: Boolean)
        fun showProfileModel(user: UserModel, miniUserProfileModel: MiniUserProfileModel, crewBitmap: Bitmap?)
        fun showDialogLoaded()
        fun showVoiceData(canModerateVoice: Boolean, isTargetUserSpeaker: Boolean, isLocalUser: Boolean)
    }

    fun showProfile(): Boolean = addAction(Action.ShowProfile)

    fun whisper(): Boolean = addAction(Action.Whisper)

    fun showMessages(): Boolean = addAction(Action.ShowMessages)

    fun sendReaction(reactionType: ReactionType): Boolean = addAction(Action.SendReaction(reactionType))

    /**
     * Keeps lines written by the local user or the given user, formats each as "name : content"
     * and returns at most the first 50 matches in log order.
     */
    fun fetchMessagesWithUser(userId: String): List<String> {
        return chatBridge.getRecentChatLog()
            .filter { it.isFromLocalUser || it.author.userId == userId }
            .map { "${it.author.name} : ${it.content}" }
            .take(50)
    }

    fun inviteToSpeakClicked(): Boolean = addAction(Action.InviteToSpeak)

    override fun onAttached(view: View) {
        launchUntilDetached {
            // Runs once per emitted state, so every view call below repeats when the voice flags
            // arrive.
            miniProfileState.filterNotNull().collect {
                val isLocal = localUserBridge.getLocalUserId() == userModel.userId
                val miniUserModel = it.miniUserProfileModel
                // Compares by identity with the EMPTY crew. Only a real crew triggers a flag
                // fetch, sized at 18dp converted to pixels.
                val crewBitmap = if (miniUserModel.crew !== CrewModel.EMPTY)
                    imageBridge.fetchCrewFlagImage(miniUserModel.crew.flag, DesignUtils.dp2px(18f))
                else null
                view.showProfileModel(userModel, miniUserModel, crewBitmap)
                // Report and reactions are hidden for the local user, NPCs and spectators, and
                // when the dialog was opened with the Message action.
                view.setReportVisible(!isLocal && !isNpc && !isSpectator && action != MiniProfileDialogFragment.MiniProfileAction.Message)
                // Unlike report and reactions, messages are hidden only when viewing oneself.
                view.setMessagesVisible(!isLocal)
                view.setReactionsVisible(!isLocal && !isNpc && !isSpectator && action != MiniProfileDialogFragment.MiniProfileAction.Message)
                view.showVoiceData(it.canModerateVoice, it.isTargetUserSpeaker, isLocal)
                view.showDialogLoaded()
            }
        }
    }

    override fun onAction(view: View, action: Action) {
        // ShowProfile and SendReaction run in coroutines tied to the attached view. Whisper and
        // ShowMessages call the view directly.
        when (action) {
            is Action.ShowProfile -> launchUntilDetached { view.displayProfile(UserId(userModel.userId)) }
            is Action.Whisper -> view.setWhisperResult(userModel.name)
            is Action.ShowMessages -> view.displayMessages(userModel.userId)
            is Action.SendReaction -> launchUntilDetached {
                reportReactionSent(action.reactionType)
                // The dialog closes only when the send succeeds. On failure it stays open and the
                // error is only printed.
                try {
                    roomBridge.sendReaction(userModel.userId, action.reactionType)
                    view.dismissDialog()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            is Action.InviteToSpeak -> {
                // GlobalScope lets the request outlive the dialog, which is dismissed right after
                // the launch without waiting. The add-or-remove choice uses the speaker flag
                // captured in userModel at construction.
                GlobalScope.launch {
                    try {
                        if (userModel.isSpeaker) {
                            roomBridge.removeSpeaker(userModel.userId)
                        } else {
                            roomBridge.inviteSpeaker(userModel.userId)
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                view.dismissDialog()
            }
        }
    }
}
