/*
 * Shows a bottom-anchored action sheet for another user, offering block, unblock, chat report,
 * room moderation, account moderation and voice mute. onCreate attaches a ProfileActionsPresenter
 * keyed on the user, room and post from the arguments. onCreateView builds every button up front,
 * and onViewCreated then hides the block, unblock and report buttons until the profile arrives.
 * Button clicks reach the presenter through the presenter() helper. The
 * ProfileActionsPresenter.View callbacks toggle visibility and enabled state, and open nested
 * choice dialogs whose button ids come back through onDialogAction and are turned into presenter
 * calls.
 */
package com.valritix.android.featurecommon.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogPosition
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.autoAttachOn
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.ReportRoute
import com.hr.navigation.NavigationModule
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class ProfileActionsDialogFragment : BaseDialogFragment(), DialogFragmentCallback, AutoScoped, ProfileActionsPresenter.View {

    /**
     * The non-null assertion throws if the fragment was created without a user argument; show()
     * always puts one in.
     */
    private val userModel: UserModel by lazy {
        requireArguments().getParcelable(ARG_USER_MODEL)!!
    }

    private val roomInfoModel: RoomInfoModel? by lazy {
        requireArguments().getParcelable<RoomInfoModel>(ARG_ROOM_INFO_MODEL)
    }

    private val postModel: PostModel? by lazy {
        requireArguments().getParcelable<PostModel>(ARG_POST_MODEL)
    }

    /**
     * The safe cast yields null when the stored value is missing or is not a List, so the report
     * button below is simply not built in that case.
     */
    private val chatMessages: List<String>? by lazy {
        requireArguments().getSerializable(ARG_CHAT_MESSAGES) as? List<String>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached with the same user, room and post values that presenter() passes to onReadyFor.
        ProfileModule.profileActionsPresenter.autoAttachOn(this, userModel, roomInfoModel, postModel)
    }

    /**
     * The builder adds every possible button here; which ones the user sees is decided later by
     * the View callbacks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = dialog {
        userImage(userModel)
        title { userModel.name }
        // Goes straight to the report screen in its moderate variant with the user in the bundle,
        // then closes this sheet instead of going through the presenter.
        primaryDestructiveButton(R.string.moderate_account, VIEW_MODERATE_ACCOUNT) {
            findNavController().navigate(
                com.pz.life.android.R.id.action_global_to_reportFragment_moderate,
                bundleOf(NavigationKeys.Report.reportKeyForUser to userModel)
            )
            dismiss()
        }
        primaryDestructiveButton(R.string.moderate, VIEW_MODERATE) {
            presenter { moderate() }
        }
        primaryDestructiveButton(R.string.block_user, VIEW_BLOCK) {
            presenter { block() }
        }
        secondaryDestructiveButton(R.string.block, VIEW_BLOCK_CONTENT) {
            presenter { block() }
        }
        primaryButton(R.string.unblock_user, VIEW_UNBLOCK) {
            presenter { unblock() }
        }
        // The report button exists only when at least one chat message was passed; without it,
        // reportButton resolves to null and the safe calls that touch it do nothing.
        if (chatMessages.orEmpty().isNotEmpty()) {
            primaryDestructiveButton(R.string.report, VIEW_REPORT) {
                NavigationModule.router().push(ReportRoute(
                    userId = userModel.userId,
                    contentId = null,
                    contentType = ReportRoute.ReportedContentType.Chat,
                    reportModeType = ReportRoute.ReportMode.CONTENT_REPORT,
                    chats = chatMessages.orEmpty()
                ))
                dismiss()
            }
        }
        primaryDestructiveButton(R.string.mute_voice, MUTE_VOICE) {
            presenter { muteVoice() }
        }
        tertiaryButton(com.tapjoy.sdk.R.string.cancel) {
            dismiss()
        }
        // With auto-dismiss off, a button press does not close the sheet by itself, so each
        // handler either calls dismiss() or waits for the presenter to call close(). Auto-animate
        // is off because showEverythingLoaded() runs animate() once loading is done.
        autoDismiss(false)
        autoAnimate(false)
        onTapOutside { dismiss() }
        dialogPosition(DialogPosition.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These buttons stay hidden until showProfile knows the blocked state, so a wrong block or
        // unblock choice never flashes on screen.
        kickFromRoomButton?.visibility = View.GONE
        banFromRoomButton?.visibility = View.GONE
        muteInRoomButton?.visibility = View.GONE
        blockButton?.visibility = View.GONE
        unblockButton?.visibility = View.GONE
        blockContentButton?.visibility = View.GONE
        reportButton?.visibility = View.GONE
    }

    override fun showProfile(profile: ProfileModel) {
        profile.userStatus.run {
            // Exactly one side shows. With isBlocked true, only unblock is visible; with false,
            // both block and block-content are visible and unblock is gone.
            blockButton?.visibility = if (!isBlocked) View.VISIBLE else View.GONE
            unblockButton?.visibility = if (isBlocked) View.VISIBLE else View.GONE
            blockContentButton?.visibility = if (!isBlocked) View.VISIBLE else View.GONE
            reportButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Disables the action buttons while a request runs, so taps cannot send overlapping requests.
     */
    override fun showWorking(working: Boolean) {
        blockButton?.isEnabled = !working
        unblockButton?.isEnabled = !working
        blockContentButton?.isEnabled = !working
        kickFromRoomButton?.isEnabled = !working
        banFromRoomButton?.isEnabled = !working
        muteInRoomButton?.isEnabled = !working
        reportButton?.isEnabled = !working
    }

    /**
     * The moderate entry point and the mute-in-room button share one flag.
     */
    override fun showModeratorOptions(visible: Boolean) {
        moderateButton?.visibility = if (visible) View.VISIBLE else View.GONE
        muteInRoomButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showAdminOptions(visible: Boolean) {
        moderateAccountButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Opens a separate dialog whose ACTION_ ids come back to onDialogAction on this fragment.
     */
    override fun showModerationActions() {
        showDialog {
            title { getHrString(R.string.moderate_user, userModel.name) }
            primaryDestructiveButton(R.string.ban_from_room, ACTION_BAN_FROM_ROOM)
            primaryDestructiveButton(R.string.kick_from_room, ACTION_KICK_FROM_ROOM)
            primaryDestructiveButton(R.string.mute_in_room, ACTION_MUTE_IN_ROOM)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
            dialogPosition(DialogPosition.BOTTOM)
        }
    }

    /**
     * INVISIBLE rather than GONE hides this sheet's card and avatar while keeping their layout
     * space, so only the length picker is seen. onDialogAction makes them visible again.
     */
    override fun showModerationLengthSelection() {
        getDialogCardView()?.visibility = View.INVISIBLE
        getDialogImageContainer()?.visibility = View.INVISIBLE
        showDialog {
            title(R.string.how_long)
            primaryDestructiveButton(R.string.one_hour, ID_ONE_HOUR)
            primaryDestructiveButton(R.string.one_day, ID_ONE_DAY)
            primaryDestructiveButton(R.string.forever, ID_FOREVER)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
            dialogPosition(DialogPosition.BOTTOM)
        }
    }

    override fun showVoiceOptions(visible: Boolean, isMuted: Boolean) {
        muteVoiceButton?.visibility = if (visible) View.VISIBLE else View.GONE
        // The same button doubles as a toggle: its label reads unmute when the voice is already
        // muted.
        muteVoiceButton?.setText(if (isMuted) R.string.unmute_voice else R.string.mute_voice)
    }

    override fun showEverythingLoaded() {
        animate()
    }

    override fun close() {
        dismiss()
    }

    /**
     * Length ids (1 to 3) and room-action ids (100 to 102) do not overlap, so one when can serve
     * both nested dialogs. Any other id, such as a cancel press, only restores the hidden views.
     */
    override fun onDialogAction(id: Int, payload: Any?, dialog: BaseDialogFragment) {
        // Restore the views hidden while a nested dialog was shown
        getDialogCardView()?.visibility = View.VISIBLE
        getDialogImageContainer()?.visibility = View.VISIBLE
        when (id) {
            ID_ONE_HOUR -> presenter { setPendingModerationActionLength(RoomBridge.ModerationLength.HOUR) }
            ID_ONE_DAY -> presenter { setPendingModerationActionLength(RoomBridge.ModerationLength.DAY) }
            ID_FOREVER -> presenter { setPendingModerationActionLength(RoomBridge.ModerationLength.FOREVER) }
            ACTION_BAN_FROM_ROOM -> presenter { banFromRoom() }
            ACTION_KICK_FROM_ROOM -> presenter { kickFromRoom() }
            ACTION_MUTE_IN_ROOM -> presenter { muteInRoom() }
        }
    }

    /**
     * Each getter looks the view up again on every access instead of caching it, and returns null
     * when no view carries that key.
     */
    private val blockButton get() = viewWith(VIEW_BLOCK)
    private val unblockButton get() = viewWith(VIEW_UNBLOCK)
    private val blockContentButton get() = viewWith(VIEW_BLOCK_CONTENT)
    private val kickFromRoomButton get() = viewWith(VIEW_KICK_FROM_ROOM)
    private val banFromRoomButton get() = viewWith(VIEW_BAN_FROM_ROOM)
    private val muteInRoomButton get() = viewWith(VIEW_MUTE_IN_ROOM)
    private val reportButton get() = viewWith(VIEW_REPORT)
    private val moderateAccountButton get() = viewWith(VIEW_MODERATE_ACCOUNT)
    private val moderateButton get() = viewWith(VIEW_MODERATE)
    /**
     * Cast to MaterialButton so that showVoiceOptions can call setText with a string resource id.
     */
    private val muteVoiceButton get() = viewWith(MUTE_VOICE) as MaterialButton?

    private fun presenter(block: ProfileActionsPresenter.() -> Unit) =
        ProfileModule.profileActionsPresenter.onReadyFor(this, userModel, roomInfoModel, postModel, block)

    companion object {
        private const val VIEW_BLOCK = "VIEW_BLOCK"
        private const val VIEW_UNBLOCK = "VIEW_UNBLOCK"
        private const val VIEW_BLOCK_CONTENT = "VIEW_BLOCK_CONTENT"
        private const val VIEW_KICK_FROM_ROOM = "VIEW_KICK_FROM_ROOM"
        private const val VIEW_BAN_FROM_ROOM = "VIEW_BAN_FROM_ROOM"
        private const val VIEW_MUTE_IN_ROOM = "VIEW_MUTE_IN_ROOM"
        private const val VIEW_REPORT = "VIEW_REPORT"
        private const val VIEW_MODERATE = "VIEW_MODERATE"
        private const val VIEW_MODERATE_ACCOUNT = "VIEW_MODERATE_ACCOUNT"
        private const val MUTE_VOICE = "MUTE_VOICE"

        // Button ids for the room-moderation dialog, routed through onDialogAction.
        private const val ACTION_BAN_FROM_ROOM = 100
        private const val ACTION_KICK_FROM_ROOM = 101
        private const val ACTION_MUTE_IN_ROOM = 102

        // Button ids for the moderation-length dialog, mapped to RoomBridge.ModerationLength HOUR,
        // DAY and FOREVER.
        private const val ID_ONE_HOUR = 1
        private const val ID_ONE_DAY = 2
        private const val ID_FOREVER = 3

        private const val ARG_USER_MODEL = "ARG_USER_MODEL"
        private const val ARG_ROOM_INFO_MODEL = "ARG_ROOM_INFO_MODEL"
        private const val ARG_POST_MODEL = "ARG_POST_MODEL"
        private const val ARG_CHAT_MESSAGES = "ARG_MODEARG_CHAT_MESSAGES"

        // Builds the argument bundle from the values passed in. Omitted optional values are stored
        // as null and read back as null by the lazy properties.
        fun show(
            fragmentManager: FragmentManager,
            userModel: UserModel,
            roomInfoModel: RoomInfoModel? = null,
            postModel: PostModel? = null,
            chatMessages: List<String>? = null
        ) {
            val dialog = ProfileActionsDialogFragment()
            dialog.arguments = bundleOf(
                ARG_USER_MODEL to userModel,
                ARG_ROOM_INFO_MODEL to roomInfoModel,
                ARG_POST_MODEL to postModel,
                ARG_CHAT_MESSAGES to chatMessages
            )
            // Shows the dialog on the given FragmentManager under a fixed tag.
            dialog.show(fragmentManager, "ProfileActionsDialogFragment")
        }
    }

}
