/*
 * Shows a bottom-anchored mini profile dialog for one user, with avatar, name, crew badge, bio,
 * online status, an action button and a reaction bar. show() packs the caller's data into the
 * arguments, registers a result listener on the calling fragment and shows the dialog. onCreate
 * attaches the presenter with those arguments, onCreateView builds the views through the dialog
 * DSL, and onViewCreated fills in the user data already known and wires the buttons. The presenter
 * then calls back through the View methods to fill in profile data, status and visibility, and to
 * navigate or return a whisper result. Every click reaches the presenter through presenter(), and
 * most outcomes end by dismissing the dialog.
 */
package com.valritix.android.featurecommon.profile

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.toSpannable
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.valritix.android.R
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.isEllipsized
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.typeface.CustomTypefaceSpan
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.TouchableSpan
import com.valritix.android.databinding.MiniProfileDialogActionsBinding
import com.valritix.android.databinding.ReactionsViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogPosition
import com.valritix.android.featurecommon.extensions.appendDrawable
import com.valritix.android.featurecommon.extensions.autoAttachOn
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.MiniUserProfileModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.models.AvatarBridgeImage
import com.hr.models.Currency
import com.hr.models.ReactionType
import com.hr.models.UserId
import com.hr.models.UserIdConversationRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.crew.CrewId
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.hr.tipping.TippingType
import com.hr.ui.ClickableMovementMethod
import com.hr.ui.tipping.TipSelectionDialog

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class MiniProfileDialogFragment : BaseDialogFragment(), AutoScoped, MiniProfilePresenter.View {

    /**
     * Pixel size of the crew badge image, computed once per instance.
     */
    private val DP_18 = DesignUtils.dp2px(18f)

    /**
     * Asserted non-null: show() always supplies it, so creating the fragment any other way crashes
     * on first access, which happens in onCreate.
     */
    private val userModel: UserModel by lazy { requireArguments().getParcelable<UserModel>(ARG_USER_MODEL)!! }
    /**
     * Stays null unless the caller passes one; it is only forwarded to the report actions dialog.
     */
    private val roomInfoModel: RoomInfoModel? by lazy { requireArguments().getParcelable(ARG_ROOM_INFO_MODEL) }
    /**
     * The cast throws if the argument is missing, so show() must be used.
     */
    private val action: MiniProfileAction by lazy { requireArguments().getSerializable(ARG_ACTION) as MiniProfileAction }
    private val isNpc: Boolean by lazy { requireArguments().getBoolean(ARG_IS_NPC) }
    private val isSpectator: Boolean by lazy { requireArguments().getBoolean(ARG_IS_SPECTATOR) }
    private val shouldShowUserStatus: Boolean by lazy { requireArguments().getBoolean(ARG_SHOW_USER_STATUS) }

    /**
     * Title and message start empty and are filled in later from the user and profile models. The
     * custom views are registered under keys so that viewWith can find them afterwards. The report
     * button's handler is empty here; its real listener is only set in showProfileModelData, so a
     * tap before the profile loads does nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return dialog {
            userImage {
                presenter { it.showProfile() }
            }
            topEndButton(R.drawable.icon_report) {
            }
            title { "" }
            message { "" }
            custom(R.layout.mini_profile_dialog_see_more, VIEW_SEE_MORE) {
                presenter { it.showProfile() }
            }
            custom(R.layout.mini_profile_dialog_online_indicator, VIEW_ONLINE_INDICATOR)
            custom(R.layout.mini_profile_dialog_actions, VIEW_ACTIONS)
            customOnTop(R.layout.reactions_view, VIEW_REACTIONS)
            dialogPosition(DialogPosition.BOTTOM)
            autoDismiss(false)
            // Entry animation is off here and run by showDialogLoaded through animate() once the
            // presenter reports the data loaded.
            autoAnimate(false)
            // With auto dismiss turned off, a tap outside closes the dialog only through this
            // explicit handler.
            onTapOutside {
                this@MiniProfileDialogFragment.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topEndButton?.setText(R.string.report) // the report icon's word
        // Shows the name and avatar from the arguments at once, before any presenter data;
        // showProfileModel calls it again with the presenter's model.
        showUserModelData(userModel)
        setupActions()
        setupReactions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The five arguments must match those passed to onReadyFor in presenter(). This runs
        // before onCreateView, so the presenter is attached before any view is wired.
        ProfileModule.miniProfilePresenter.autoAttachOn(this, userModel, action, isNpc, isSpectator)
    }

    /**
     * Label and click follow the action argument, e.g. Whisper shows the whisper label and calls
     * presenter.whisper(), which ends in setWhisperResult.
     */
    private fun setupActions() {
        viewWith(VIEW_ACTIONS)?.let {
            MiniProfileDialogActionsBinding.bind(it).apply {
                profileButton.setOnThrottledClickListener { presenter { it.showProfile() } }
                actionButton.setText(
                    when (action) {
                        MiniProfileAction.Whisper -> R.string.whisper
                        MiniProfileAction.Message -> R.string.message
                    }
                )
                actionButton.setOnThrottledClickListener {
                    presenter {
                        when (action) {
                            MiniProfileAction.Whisper -> it.whisper()
                            MiniProfileAction.Message -> it.showMessages()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each reaction button sends its own ReactionType through the presenter.
     */
    private fun setupReactions() {
        viewWith(VIEW_REACTIONS)?.let {
            ReactionsViewBinding.bind(it).apply {
                thumbs.setOnThrottledClickListener {
                    presenter { it.sendReaction(ReactionType.THUMBS) }
                }
                wave.setOnThrottledClickListener {
                    presenter { it.sendReaction(ReactionType.WAVE) }
                }
                clap.setOnThrottledClickListener {
                    presenter { it.sendReaction(ReactionType.CLAP) }
                }
                wink.setOnThrottledClickListener {
                    presenter { it.sendReaction(ReactionType.WINK) }
                }
                heart.setOnThrottledClickListener {
                    presenter { it.sendReaction(ReactionType.HEART) }
                }
                // The tip dialog goes on the activity's fragment manager and does not depend on
                // this dialog. dismiss() runs outside the presenter block, so this dialog closes
                // on the tap itself.
                goldTip.setOnThrottledClickListener {
                    presenter {
                        TipSelectionDialog.show(
                            requireActivity().supportFragmentManager,
                            TippingType.VirtualWorld(
                                userModel.toUser(),
                                Currency.Gold
                            )
                        )
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Refreshes the name and avatar first, then the crew and bio text, then the status line.
     */
    override fun showProfileModel(
        userModel: UserModel,
        miniProfileModel: MiniUserProfileModel,
        crewBitmap: Bitmap?
    ) {
        showUserModelData(userModel)
        showProfileModelData(miniProfileModel.bio, miniProfileModel.crew, crewBitmap)
        showUserStatus(miniProfileModel.status)
    }

    /**
     * The user name goes under RESULT_WHISPER_USER_ID, and the listener set up in show() turns it
     * into a Whisper result for the caller.
     */
    override fun setWhisperResult(userName: String) {
        setFragmentResult(
            REQUEST_KEY, bundleOf(
                RESULT_WHISPER_USER_ID to userName
            )
        )
        dismiss()
    }

    override fun displayMessages(userId: String) {
        NavigationModule.router().push(UserIdConversationRoute(UserId(userId), conversationSource = ConversationSource.MiniProfile))
        dismiss()
    }

    override fun displayProfile(userId: UserId) {
        NavigationModule.router().push(UserIdProfileRoute(userId))
        dismiss()
    }

    override fun setReportVisible(isVisible: Boolean) {
        topEndButton?.isVisible = isVisible
    }

    /**
     * The action button and its spacer are shown or hidden together.
     */
    override fun setMessagesVisible(isVisible: Boolean) {
        viewWith(VIEW_ACTIONS)?.let {
            MiniProfileDialogActionsBinding.bind(it).apply {
                actionButton.isVisible = isVisible
                space.isVisible = isVisible
            }
        }
    }

    override fun setReactionsVisible(isVisible: Boolean) {
        viewWith(VIEW_REACTIONS)?.let {
            ReactionsViewBinding.bind(it).reactionsRoot.isVisible = isVisible
        }
    }

    override fun showDialogLoaded() {
        animate()
    }

    /**
     * A null model is ignored. Setting the text first resets the title, so calling this twice does
     * not add the bot badge twice.
     */
    private fun showUserModelData(userModel: UserModel?) {
        userModel ?: return
        userImageView?.load(AvatarBridgeImage(userModel.toUser()), ImageLoader.Transformation.CircleCrop)
        titleView?.text = userModel.name
        if (userModel.isBot) {
            titleView?.appendDrawable(R.drawable.bot_badge_22)
        }
    }

    /**
     * Returns without changes when the online indicator view is not found.
     */
    private fun showUserStatus(userStatus: UserStatusModel) {
        val view = viewWith(VIEW_ONLINE_INDICATOR) as TextView? ?: return
        // Hidden when status display was not requested or the status is the EMPTY instance. Only
        // the in-room branch below makes the view visible again; the other branches keep this
        // value.
        view.isVisible = shouldShowUserStatus && userStatus != UserStatusModel.EMPTY
        if (!shouldShowUserStatus) return
        when {
            // The reference check means only the exact EMPTY instance counts as "no room". Online
            // in a room shows the room text, and a tap moves into that room and closes the dialog.
            userStatus.user.isOnline && userStatus.activeRoom !== RoomAddressModel.EMPTY -> {
                val room = userStatus.activeRoom
                view.text = buildActiveRoomString(room, userStatus.isSpectating)
                view.isVisible = true
                view.setOnThrottledClickListener {
                    RoomBridge.changeRoom(room)
                    dismiss()
                }
            }
            // Online but not in a room: the localized string with the online_circle drawable
            // inserted at 10 by 10 dp.
            userStatus.user.isOnline -> {
                view.text = LocalizationParser(getHrString(R.string.online_icon))
                    .insertDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.online_circle)!!,
                        Size(10.dp, 10.dp)
                    )
                    .parse()
            }
            else -> {
                // Offline: lastOnlineIn is negated, formatted with the expanded format and placed
                // in the "active ... ago" string.
                val timestamp = userStatus.user.lastOnlineIn
                val lastOnlineTime = DateUtils.timeLeftString(-timestamp, DateUtils.TimeDisplayFormat.EXPANDED)
                view.text = getHrString(R.string.active_amount_of_time_ago, lastOnlineTime)
            }
        }
    }

    /**
     * The invite button is hidden for the user's own profile or when inviting is not allowed. Its
     * label switches between remove and invite by isSpeaker, while the click always calls
     * inviteToSpeakClicked and leaves the choice to the presenter.
     */
    override fun showVoiceData(canInvite: Boolean, isSpeaker: Boolean, isSelf: Boolean) {
        viewWith(VIEW_ACTIONS)?.let {
            MiniProfileDialogActionsBinding.bind(it).apply {
                inviteToSpeakButton.isVisible = canInvite && !isSelf
                inviteToSpeakButton.setText(
                    if (isSpeaker) R.string.remove_speaker else R.string.invite_to_voice
                )
                inviteToSpeakButton.setOnThrottledClickListener {
                    presenter { it.inviteToSpeakClicked() }
                }
            }
        }
    }

    /**
     * Uses the spectating or plain in-room string, with an empty room name when displayName is
     * null. The text is tinted with the primary theme colour and gets the same online dot as the
     * online-only case.
     */
    private fun buildActiveRoomString(room: RoomAddressModel, isSpectating: Boolean): Spannable {
        val stringId =
            if (isSpectating) R.string.online_spectating_in_room else R.string.online_in_room
        return LocalizationParser(
            getHrString(
                stringId,
                room.displayName ?: ""
            )
        )
            .textColor(getThemeColor(R.attr.colorPrimary))
            .insertDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.online_circle)!!,
                Size(10.dp, 10.dp)
            )
            .parse()
    }

    /**
     * The report button gets its real listener only here, once the profile has loaded. It fetches
     * the chat messages with this user, opens the actions dialog on the same fragment manager,
     * then closes this one.
     */
    private fun showProfileModelData(bio: String, crew: CrewModel, crewBitmap: Bitmap?) {
        topEndButton?.setOnThrottledClickListener {
            presenter {
                val messages = it.fetchMessagesWithUser(userModel.userId)
                ProfileActionsDialogFragment.show(
                    parentFragmentManager,
                    userModel,
                    roomInfoModel,
                    chatMessages = messages
                )
                dismiss()
            }
        }
        // Built as an optional crew line followed by the bio.
        val messageBundle = SpannableStringBuilder()
        // Crew badge
        if (crew !== CrewModel.EMPTY && crewBitmap != null) {
            val drawable = BitmapDrawable(resources, crewBitmap)
            drawable.setBounds(0, 0, DP_18, DP_18)
            // Placeholder text that the badge image span covers
            messageBundle.append("{0}")
            // The span range 0 to 3 matches the three placeholder characters, which holds only
            // because the builder is still empty here.
            messageBundle.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            messageBundle.append(" ")
            // Crew name
            messageBundle.append(crew.name)
            messageBundle.append("\n")
            // These three spans cover 0 to the current length, which is only the crew line, e.g.
            // crew name "Ab" gives "{0} Ab\n" of length 7. The bio appended afterwards stays
            // outside them, so only the crew line is clickable, bold and primary-coloured.
            messageBundle.setSpan(
                object : TouchableSpan(Color.WHITE) {
                    override fun onClick(widget: View) {
                        NavigationModule.router().push(CrewProfileRoute(CrewId(crew.crewId)))
                        dismiss()
                    }
                }, 0, messageBundle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            messageBundle.setSpan(
                ForegroundColorSpan(getThemeColor(R.attr.colorPrimary)),
                0,
                messageBundle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            messageBundle.setSpan(
                CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.museo_sans_bold)),
                0,
                messageBundle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Bio
        val bioStart = messageBundle.length
        messageBundle.append(bio)
        val bioEnd = messageBundle.length
        // The bio colour starts at bioStart: 0 with no crew line, or 7 in the "Ab" example.
        messageBundle.setSpan(
            ForegroundColorSpan(getThemeColor(R.attr.colorOnSurfaceSecondary)),
            bioStart,
            bioEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The transparent highlight hides the tap highlight on the crew link. A movement method is
        // required for a TextView to pass taps to its clickable spans.
        messageView?.highlightColor = Color.TRANSPARENT
        messageView?.movementMethod = ClickableMovementMethod.instance
        messageView?.setText(messageBundle.toSpannable())
        setupBioAndSeeMore()
    }

    /**
     * Limits the message to three lines with an end ellipsis. Whether it was cut is only known
     * after layout, so the see-more view is toggled in doOnPreDraw; a five-line bio, for example,
     * is cut and shows see more.
     */
    private fun setupBioAndSeeMore() {
        messageView?.maxLines = 3
        messageView?.ellipsize = TextUtils.TruncateAt.END
        messageView?.isVerticalScrollBarEnabled = false

        messageView?.doOnPreDraw {
            viewWith(VIEW_SEE_MORE)?.run {
                isVisible = messageView?.isEllipsized() == true
            }
        }
    }

    /**
     * Every click handler goes through here, passing the same five arguments that onCreate used to
     * attach the presenter.
     */
    private fun presenter(block: (MiniProfilePresenter) -> Unit) {
        ProfileModule.miniProfilePresenter.onReadyFor(
            this,
            userModel,
            action,
            isNpc,
            isSpectator
        ) { block(it) }
    }

    /**
     * Any pause, such as leaving the app or pushing a route, closes the dialog.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun dismissDialog() {
        dismiss()
    }

    /**
     * Sent to show()'s callback: Whisper when the result bundle has a user name, Empty otherwise.
     */
    sealed class MiniProfileDialogResult {
        object Empty : MiniProfileDialogResult()
        data class Whisper(val username: String) : MiniProfileDialogResult()
    }

    enum class MiniProfileAction {
        Whisper, Message
    }

    companion object {

        /**
         * The androidx setFragmentResultListener extension registers on the calling fragment's
         * parent manager. The dialog is shown on that same manager, so its setFragmentResult
         * reaches this listener.
         */
        fun show(
            fragment: Fragment,
            userModel: UserModel,
            action: MiniProfileAction,
            roomInfoModel: RoomInfoModel? = null,
            isNpc: Boolean = false,
            isSpectator: Boolean = false,
            showUserStatus: Boolean = false,
            callback: ((MiniProfileDialogResult) -> Unit)? = null
        ) {
            MiniProfileDialogFragment().apply {
                arguments = bundleOf(
                    ARG_USER_MODEL to userModel,
                    ARG_ACTION to action,
                    ARG_ROOM_INFO_MODEL to roomInfoModel,
                    ARG_IS_NPC to isNpc,
                    ARG_IS_SPECTATOR to isSpectator,
                    ARG_SHOW_USER_STATUS to showUserStatus,
                )
                // Results are dropped when no callback was given; a bundle without the whisper key
                // becomes Empty.
                fragment.setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                    callback?.invoke(
                        bundle.getString(RESULT_WHISPER_USER_ID)?.let {
                            MiniProfileDialogResult.Whisper(it)
                        } ?: MiniProfileDialogResult.Empty
                    )
                }
                show(fragment.parentFragmentManager, TAG)
            }
        }
    }
}

/**
 * Shared by setWhisperResult and the listener in show().
 */
private const val REQUEST_KEY = "MiniProfileDialogFragment_REQUEST_KEY"
private const val RESULT_WHISPER_USER_ID = "RESULT_WHISPER_USER_ID"
private const val TAG = "MiniProfileDialogFragment"

/**
 * Keys under which the custom views are registered in onCreateView and later fetched with
 * viewWith; VIEW_SEE_MORE is internal, so the rest of the module can use it.
 */
private const val VIEW_ACTIONS = "VIEW_ACTIONS"
private const val VIEW_REACTIONS = "VIEW_REACTIONS"
private const val VIEW_ONLINE_INDICATOR = "VIEW_ONLINE_INDICATOR"
internal const val VIEW_SEE_MORE = "VIEW_SEE_MORE"

/**
 * Argument keys written by show() and read by the lazy properties.
 */
private const val ARG_USER_MODEL = "ARG_USER_MODEL"
private const val ARG_IS_NPC = "ARG_IS_NPC"
private const val ARG_IS_SPECTATOR = "ARG_IS_SPECTATOR"
private const val ARG_ACTION = "ARG_ACTION"
private const val ARG_ROOM_INFO_MODEL = "ARG_ROOM_INFO_MODEL"
private const val ARG_SHOW_USER_STATUS = "ARG_SHOW_USER_STATUS"
