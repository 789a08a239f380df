/*
 * Runs one inbox chat screen as the view half of a presenter pair. It reads which conversation to
 * open from its arguments and starts the injected presenter with it, then redraws whatever the
 * presenter pushes back through the ConversationContract.View methods: title, messages, join
 * request, trade panel and lock states. User actions flow the other way, going to the presenter or
 * to the navigation router: sending text or GIFs, clicking trade slots, accepting a request,
 * tipping, reporting. The trade panel's visibility, held in tradeBinding, decides whether back
 * closes the trade or leaves the screen. binding, tradeBinding and adapter are created in
 * initViews, so the render methods depend on it having run, and onViewRecreated re-attaches the
 * length-limit watcher and drains results that other screens left in BackResultManager.
 */
package com.valritix.android.inbox.conversations.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.valritix.android.account.FirstTimeSafetyDialogFragment
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.popResult
import com.valritix.android.commonui.extensions.setImageTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.ConversationFragmentBinding
import com.valritix.android.databinding.TradeViewBinding
import com.valritix.android.featurecommon.autocomplete.AutocompleteController
import com.valritix.android.featurecommon.autocomplete.Conversation
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.extensions.appendDrawable
import com.valritix.android.featurecommon.extensions.appendUserBadge
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.getText
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.inbox.conversations.trade.TradeItemView
import com.valritix.android.inbox.conversations.trade.TradeItemView.State
import com.valritix.android.inbox.di.InboxFeatureComponent
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.ConversationType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.TraderState
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.hr.models.Badge
import com.hr.models.Currency
import com.hr.models.InventoryRoute
import com.hr.models.ReportRoute
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource
import com.hr.models.navigation.InventoryScreenMode
import com.hr.navigation.NavigationModule
import com.hr.tipping.TippingType
import com.hr.ui.settings.accessibility.AccessibilityModule
import com.hr.ui.tipping.TipSelectionDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import org.cocos2dx.lib.R

/**
 * Implements DialogFragmentCallback so the report button of the tip dialog opened in
 * onTipMessageClicked comes back to onDialogAction.
 */
class ConversationFragment : BaseCacheFragment(), ConversationContract.View,
    DialogFragmentCallback {

    /**
     * Argument keys for the bundle. Each buildArgs overload sets one way of opening the chat
     * (conversation, conversation id, several user ids or one user id) plus the source, and
     * initViews starts the presenter from whichever of those keys holds a value.
     */
    companion object {
        private const val ARG_CONVERSATION = "ARG_CONVERSATION"
        private const val ARG_CONVERSATION_ID = "ARG_CONVERSATION_ID"
        private const val ARG_USER_IDS = "ARG_USER_IDS"
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_INITIAL_MESSAGE = "ARG_INITIAL_MESSAGE"
        private const val ARG_STOREFRONT_SOURCE = "ARG_STOREFRONT_SOURCE"
        private const val ARG_CONVERSATIONS_SOURCE = "ARG_CONVERSATIONS_SOURCE"

        /**
         * The conversation is converted with toBridge before it is stored, and the
         * conversationModel property reads it back as a Parcelable under the same key.
         */
        fun buildArgs(conversation: com.hr.models.Conversation, conversationSource: ConversationSource): Bundle {
            return bundleOf(
                ARG_CONVERSATION to conversation.toBridge(),
                ARG_CONVERSATIONS_SOURCE to conversationSource
            )
        }

        fun buildArgs(conversationId: String, conversationSource: ConversationSource): Bundle {
            return bundleOf(
                ARG_CONVERSATION_ID to conversationId,
                ARG_CONVERSATIONS_SOURCE to conversationSource
            )
        }

        /**
         * UserId values are flattened to plain strings so they fit in a String array, which the
         * userIds property reads back with getStringArray.
         */
        fun buildArgs(userIds: List<UserId>, conversationSource: ConversationSource): Bundle {
            val userIdStrings = userIds.map { it.value }.toTypedArray()
            return bundleOf(
                ARG_USER_IDS to userIdStrings,
                ARG_CONVERSATIONS_SOURCE to conversationSource
            )
        }

        /**
         * initialMessage and storefrontSource may be null and are stored as null. initViews both
         * puts initialMessage into the input box and forwards it to the presenter.
         */
        fun buildArgs(
            userId: UserId,
            initialMessage: String?,
            storefrontSource: StorefrontSource?,
            conversationSource: ConversationSource
        ): Bundle {
            return bundleOf(
                ARG_USER_ID to userId.value,
                ARG_INITIAL_MESSAGE to initialMessage,
                ARG_STOREFRONT_SOURCE to storefrontSource,
                ARG_CONVERSATIONS_SOURCE to conversationSource
            )
        }
    }

    override fun getLayoutResource() = com.pz.life.android.R.layout.conversation_fragment

    private lateinit var binding: ConversationFragmentBinding
    private lateinit var tradeBinding: TradeViewBinding
    private lateinit var adapter: ConversationAdapter
    /**
     * Holds the most recent length-limit watcher so onDestroyView can detach it.
     * setupChatInputTextChangeListener overwrites it on each call.
     */
    private var chatInputChangeListener: TextWatcher? = null

    @Inject
    lateinit var presenter: ConversationContract.Presenter

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var gameBridge: GameBridge

    /**
     * Each argument property is read from the bundle on first access only. It is null when the
     * buildArgs overload that writes its key was not used.
     */
    private val conversationModel: ConversationModel? by lazy {
        requireArguments().getParcelable(ARG_CONVERSATION)
    }

    private val conversationId: String? by lazy {
        requireArguments().getString(ARG_CONVERSATION_ID)
    }

    private val userIds: Array<String>? by lazy {
        requireArguments().getStringArray(ARG_USER_IDS)
    }

    private val userId: String? by lazy {
        requireArguments().getString(ARG_USER_ID)
    }

    private val initialMessage: String? by lazy {
        requireArguments().getString(ARG_INITIAL_MESSAGE)
    }

    private val storefrontSource: StorefrontSource? by lazy {
        requireArguments().getSerializable(ARG_STOREFRONT_SOURCE) as StorefrontSource?
    }

    /**
     * Every buildArgs overload writes this key, so the non-null cast succeeds for bundles built
     * there. A bundle without the key makes the cast throw.
     */
    private val conversationSource: ConversationSource by lazy {
        requireArguments().getSerializable(ARG_CONVERSATIONS_SOURCE) as ConversationSource
    }

    /**
     * Upper bound on the character count of a direct message. The watcher built in
     * setupChatInputTextChangeListener truncates to it.
     */
    private val maxDmLength: Int by lazy {
        resources.getInteger(R.integer.conversation_chat_message_max_length)
    }

    /**
     * The base class expects BasePresenter<MvpView>, so the contract presenter is cast unchecked
     * to that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun inject() {
        InboxFeatureComponent.get().inboxScreenComponent().inject(this)
    }

    /**
     * Binds the views, wires every listener, starts the presenter from whichever argument is
     * present, and begins following the light-theme setting. Listener order matters: the
     * length-limit watcher is attached before the initial message is placed in the input, and the
     * presenter's textChanged watcher only after it.
     */
    override fun initViews() {
        binding = ConversationFragmentBinding.bind(requireView())
        tradeBinding = TradeViewBinding.bind(binding.tradeView.root)

        presenter.setStorefrontSource(storefrontSource)

        adapter = ConversationAdapter({ onUserClicked(it) },
            { onJoinRoomClicked(it) },
            { onMessageLongClicked(it) },
            { onTipMessageClicked(it) },
            { onTradeMessageClicked() }
        )
        // Kept as a local so the scroll listener below can ask it for the last fully visible row.
        val linearLayoutManager = LinearLayoutManager(context)
        // Hide keyboard on list scroll
        binding.conversationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The keyboard collapses only when a drag starts while the newest row is fully in
                // view. For example, with 20 rows and row 19 fully visible, 19 == 20 - 1 and the
                // keyboard hides; a drag that starts mid-history leaves it open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.itemCount - 1) {
                        collapseKeyboard()
                    }
                }
            }
        })
        binding.conversationList.adapter = adapter
        // stackFromEnd pins a short history to the bottom, next to the input, instead of the top.
        linearLayoutManager.stackFromEnd = true
        binding.conversationList.layoutManager = linearLayoutManager

        binding.apply {
            chatInput.setHorizontallyScrolling(false)
            // Only IME_ACTION_SEND sends, but returning true for every action marks all of them as
            // handled.
            chatInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSendClicked()
                }
                true
            }
            // Gaining focus closes the trade panel. The safety dialog is shown each time focus
            // arrives while the preference still reports that the warning has not been shown.
            chatInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    hideTrade()
                    if (!sharedPreferencesManager.isWarningMessageShownInPrivateChat()) {
                        FirstTimeSafetyDialogFragment.show(
                            childFragmentManager,
                            FirstTimeSafetyDialogFragment.Type.PRIVATE_CHAT
                        )
                    }
                }
            }
            // A focus listener fires only when focus changes, so a tap on an input that already
            // has focus is caught here to close the trade panel too.
            chatInput.setOnThrottledClickListener {
                hideTrade()
            }
            setupChatInputTextChangeListener()
            sendButton.setOnThrottledClickListener { onSendClicked() }
            backButton.setOnThrottledClickListener { onBackPressed() }
            // Closes the drawer and passes the panel's current visibility to the presenter along
            // with the trade request.
            actionsDrawer.root.onTradeClicked {
                toggleActionsDrawerVisibility()
                presenter.openTradeClicked(tradeBinding.root.isVisible)
            }
            tradeBinding.cancelTrade.setOnThrottledClickListener {
                presenter.cancelTradeClicked()
            }
            tradeBinding.startTradeButton.setOnThrottledClickListener {
                presenter.startTradeClicked()
            }
            tradeBinding.tradeButton.setOnThrottledClickListener {
                presenter.tradeClicked()
            }

            binding.joinConversationView.rejectButton.setOnThrottledClickListener {
                presenter.joinConversationRejected()
            }

            binding.joinConversationView.acceptButton.setOnThrottledClickListener {
                presenter.joinConversationAccepted()
            }

            // Turns on the base class back callback, so back presses reach the onBackPressed
            // override below.
            onBackPressedCallback.isEnabled = true

            // Prefilled before the textChanged watcher further down is attached, so this text
            // reaches the length limit and the send button, but not presenter.textChanged.
            initialMessage?.let { chatInput.setText(it) }

            // Only one of these four arguments is set by any buildArgs overload, so exactly one
            // start call runs. The multi-user path passes no initial message, while the
            // single-user path forwards it.
            conversationId?.let {
                presenter.startWithConversationId(
                    conversationId = it,
                    source = conversationSource
                )
            }
            conversationModel?.let {
                presenter.startWithConversationModel(
                    conversationModel = it,
                    source = conversationSource
                )
            }
            userIds?.let {
                presenter.startWithUserIds(
                    userIds = it,
                    initialMessage = null,
                    source = conversationSource
                )
            }
            userId?.let {
                presenter.startWithUserIds(
                    userIds = arrayOf(it),
                    initialMessage = initialMessage,
                    source = conversationSource
                )
            }

            // From here on, every edit, including the clear after sending, reports the whole
            // current text to the presenter.
            chatInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.textChanged(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Closes the drawer and opens the Giphy picker on the activity's fragment manager. Of
            // its callbacks, only a selection acts: the chosen Media goes to
            // presenter.sendGifMessage.
            actionsDrawer.root.onGifClicked {
                toggleActionsDrawerVisibility()
                val gifDialog = GiphyDialogFragment.newInstance()
                gifDialog.setGifSelectionListener(object : GiphyDialogFragment.GifSelectionListener {
                    override fun onDismissed(rating: GPHContentType) {
                    }
                    override fun didSearchTerm(term: String) {
                    }
                    override fun onGifSelected(
                        gif: Media,
                        searchTerm: String?,
                        selectedContentType: GPHContentType
                    ) {
                        presenter.sendGifMessage(gif)
                    }
                })
                gifDialog.show(requireActivity().supportFragmentManager, "giphy_dialog")
            }

            conversationActionsButton.setOnThrottledClickListener {
                toggleActionsDrawerVisibility()
            }
        }
        backResultManager.pushResult(14000, 14001)
        // launchWhenResumed suspends collection while the view is not resumed. onStart emits the
        // current preference first, so the theme is applied at once, and each later update applies
        // it again.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            AccessibilityModule.lightThemeEnabledUpdates()
                .onStart {
                    emit(AccessibilityModule.accessibilityPreferences().isLightThemeEnabled)
                }
                .collect { isLightThemeEnabled ->
                    applyTheme(isLightThemeEnabled)
                }
        }
    }

    /**
     * Rebuilds the header, join request, autocomplete, message list and drawer options from one
     * view model. Click handlers here are re-registered on every call, so they always capture the
     * latest view model.
     */
    override fun render(
        conversationScreenViewModel: ConversationScreenViewModel,
        scrollToEnd: Boolean,
    ) {
        // Before a real conversation exists (the EMPTY placeholder), the title joins the user
        // names with commas. For example, users Ann and Bo give "Ann, Bo". reduce needs at least
        // one user in the map.
        binding.conversationTitle.text =
            if (conversationScreenViewModel.conversation == ConversationModel.EMPTY) {
                conversationScreenViewModel.users.values.map { it.name }.reduce { acc, s ->
                    "$acc, $s"
                }
            } else {
                conversationScreenViewModel.conversation.displayName(requireContext())
            }

        val conversation = conversationScreenViewModel.conversation
        // Only direct conversations get a subtitle, built from the first recent member. This
        // method only ever sets the subtitle visible, never hidden.
        if (conversation.conversationType == ConversationType.ConversationType_Direct) {
            binding.conversationSubtitle.text = ""
            conversation.recentMembers.firstOrNull()?.let {
                val userBadge = it.userBadge.toUserBadge()
                // Relies on Badge declaration order: every badge declared at or after
                // StaffCommunityManager gets shown.
                if (userBadge.ordinal >= Badge.StaffCommunityManager.ordinal) {
                    // These calls append to the subtitle, which is cleared at the start of each
                    // render.
                    binding.conversationSubtitle.appendUserBadge(userBadge)
                    binding.conversationSubtitle.append(" " + userBadge.getText(requireContext()))
                    binding.conversationSubtitle.isVisible = true
                }
                if (it.isBot) {
                    binding.conversationSubtitle.appendDrawable(R.drawable.bot_badge_15)
                    binding.conversationSubtitle.isVisible = true
                }
            }
        }

        // While permission is pending, renderJoinConversation decides between the request view and
        // the input. Otherwise the request view is hidden and the input shown.
        if (conversationScreenViewModel.shouldShowPermissionDialog) {
            renderJoinConversation(conversationScreenViewModel)
        } else {
            binding.joinConversationView.root.isVisible = false
            binding.chatInputContainer.isVisible = true
        }

        // Autocomplete is re-applied on every render with every participant except the current
        // user.
        if (conversationScreenViewModel.users.values.isNotEmpty()) {
            AutocompleteController.autocompleteUsersOn(
                binding.chatInput,
                Conversation(conversationScreenViewModel.users.values.filter { it.userId != conversationScreenViewModel.me.userId })
            )
        }

        renderMessages(conversationScreenViewModel.messages, scrollToEnd)

        // isInvisible hides the buttons for the EMPTY placeholder but keeps their space, so the
        // header layout does not shift.
        if (conversationScreenViewModel.conversation == ConversationModel.EMPTY) {
            binding.infoButton.isInvisible = true
            binding.reportButton.isInvisible = true
        } else {
            binding.infoButton.apply {
                isVisible = true
                setOnThrottledClickListener {
                    // Restores the root to full height before leaving the screen, as the report
                    // and profile paths also do.
                    resetViewHeight()
                    findNavController().navigate(
                        com.pz.life.android.R.id.action_global_to_conversationInfoFragment,
                        bundleOf(NavigationKeys.conversationModelCode to conversationScreenViewModel.conversation)
                    )
                }
            }
            binding.reportButton.apply {
                isVisible = true
                setOnThrottledClickListener {
                    resetViewHeight()
                    NavigationModule.router().push(
                        ReportRoute(
                            userId = presenter.getPartnerId(),
                            contentId = presenter.getConversationID(),
                            contentType = ReportRoute.ReportedContentType.Message,
                            reportModeType = ReportRoute.ReportMode.CONTENT_REPORT,
                        )
                    )
                }
            }
        }

        // The trade option is offered only in direct conversations that are not waiting on a
        // permission answer.
        binding.actionsDrawer.root.updateTradeVisibility(
            isOwn = conversationScreenViewModel.isDirectConversation && !conversationScreenViewModel.shouldShowPermissionDialog,
            pendingTrade = conversationScreenViewModel.conversation.hasActiveTrade
        )

        // Tipping is offered only in direct conversations where no participant is staff or an NPC.
        binding.actionsDrawer.root.updateTippingVisibility(
            isTippingEnabled = conversationScreenViewModel.isDirectConversation && conversationScreenViewModel
                .users.values.none { it.isStaffOrNpc() }
        )
        binding.actionsDrawer.root.onTipGoldClicked {
            toggleActionsDrawerVisibility()

            // Looks up the partner in the users map by the presenter's partner id. If there is no
            // match, no dialog opens.
            conversationScreenViewModel.users[presenter.getPartnerId()]?.let { partner ->
                TipSelectionDialog.show(
                    requireActivity().supportFragmentManager,
                    TippingType.Conversation(partner.toUser(), Currency.Gold)
                )
            }
        }
        binding.actionsDrawer.root.onInviteClicked {
            presenter.inviteToRoom()
            toggleActionsDrawerVisibility()
        }
    }

    /**
     * Same request as the drawer's trade action, but from a trade message in the list, so the
     * drawer is left alone.
     */
    private fun onTradeMessageClicked() {
        presenter.openTradeClicked(tradeBinding.root.isVisible)
    }

    /**
     * Flips the drawer and redraws the actions button in its open or closed style for the current
     * theme.
     */
    private fun toggleActionsDrawerVisibility() {
        val isActionsDrawerVisible = !binding.actionsDrawer.root.isVisible
        binding.actionsDrawer.root.isVisible = isActionsDrawerVisible
        updateActionsButton(
            isOpen = isActionsDrawerVisible,
            lightTheme = AccessibilityModule.accessibilityPreferences().isLightThemeEnabled
        )
    }

    override fun hideTrade() {
        // finish is reported only when the panel was actually showing. hideTrade is reached from
        // focus, taps and back, so repeated calls report once per open panel.
        if (tradeBinding.root.isVisible) {
            presenter.reportTradeFinish()
        }
        tradeBinding.root.isGone = true
    }

    private fun chatTextChanged(s: CharSequence?) {
        // The send button shows only when the text has a non-whitespace character. For example, "
        // " hides it, and so does null.
        binding.sendButton.isVisible = if (s != null) !s.isBlank() else false
    }

    private fun renderJoinConversation(conversationScreenViewModel: ConversationScreenViewModel) {
        val joined = conversationScreenViewModel.conversation.joined

        // A joined conversation hides the request. Otherwise the request text is built from the
        // conversation's display name and shown.
        if (joined) {
            binding.joinConversationView.root.isVisible = false
            binding.chatInputContainer.isVisible = true
        } else {
            val name = conversationScreenViewModel.conversation.displayName(requireContext())
            binding.joinConversationView.messageRequestTitle.text =
                LocalizationParser(getHrString(R.string.user_wants_to_send_you_a_message, name))
                    .bold(requireContext())
                    .bold(requireContext())
                    .parse()
            binding.joinConversationView.messageRequestSubtitle.text =
                getHrString(R.string.let_user_send_messages, name)
            binding.joinConversationView.root.isVisible = true
        }
    }

    override fun showTrade() {
        // Tracking starts before the panel becomes visible.
        presenter.startTrackingTrade()
        tradeBinding.root.isVisible = true
    }

    /**
     * Each color is read from the Light variant of the theme attribute when the light theme is on.
     * The actions button is redrawn in its closed style, and the adapter is told the theme so
     * message rows match.
     */
    internal fun applyTheme(lightTheme: Boolean) {
        val backgroundColor = getThemeColor(
            if (lightTheme) R.attr.colorBackgroundLight else R.attr.colorBackground
        )
        val toolbarColor = getThemeColor(
            if (lightTheme) R.attr.colorToolbarLight else R.attr.colorToolbar
        )
        val onSurfaceColor = getThemeColor(
            if (lightTheme) R.attr.colorOnSurfaceLight else R.attr.colorOnSurface
        )
        val onSurfaceSecondaryColor = getThemeColor(
            if (lightTheme) R.attr.colorOnSurfaceSecondaryLight else R.attr.colorOnSurfaceSecondary
        )

        binding.conversationList.setBackgroundColor(backgroundColor)
        binding.chatInputContainer.setBackgroundColor(toolbarColor)
        binding.chatInput.setTextColor(onSurfaceColor)
        binding.chatInput.setHintTextColor(onSurfaceSecondaryColor)
        binding.sendButton.setImageTintFromTheme(
            if (lightTheme) R.attr.colorSecondary else R.attr.colorOnSurfaceVariant
        )

        updateActionsButton(
            isOpen = false,
            lightTheme = lightTheme
        )

        adapter.setLightThemeEnabled(lightTheme)
    }

    private fun onJoinRoomClicked(messageViewModel: MessageViewModel) {
        // Acts only on messages that carry roomInfo. Fullscreen views are popped before routing to
        // the room's address.
        messageViewModel.messageModel.roomInfo?.let {
            NavigationModule.router().popFullscreenViews()
            BridgeModule.roomBridge().routeToRoom(RoomRoutingRequest(it.address))
        }
    }

    private fun onTipMessageClicked(messageViewModel: MessageViewModel) {
        // The report button hands the message to onDialogAction, which reports the tip.
        showDialog {
            title(R.string.tip_message_tooltip_text)
            // The id 1 given here is the value onDialogAction checks for.
            primaryButton(R.string.report_button_text, 1, messageViewModel.messageModel)
        }
    }

    /**
     * Reports the partner from a long-pressed message. The content id is left null, and the
     * messages the presenter collects before the pressed one go along as chats.
     */
    private fun onMessageLongClicked(messageViewModel: MessageViewModel) {
        val reported = presenter.getPartnerId()
        NavigationModule.router().push(
            ReportRoute(
                userId = reported,
                contentId = null,
                contentType = ReportRoute.ReportedContentType.InboxMessage,
                reportModeType = ReportRoute.ReportMode.CONTENT_REPORT,
                chats = presenter.getLastMessagesBefore(messageViewModel)
            )
        )
    }

    override fun onDialogAction(
        actionId: Int,
        actionExtra: Any?,
        dialogFragment: BaseDialogFragment,
    ) {
        // Only action 1 (the tip report) is handled, and its extra must be the MessageModel. A
        // message without a tip returns at once. An anonymous tip is reported with an empty user
        // id instead of the sender's.
        if (actionId == 1) {
            val message = actionExtra as MessageModel
            val tip = message.tip ?: return
            NavigationModule.router().push(
                ReportRoute(
                    userId = if (tip.isAnonymous) "" else message.senderId,
                    contentId = message.messageId,
                    contentType = ReportRoute.ReportedContentType.TipMessage,
                    reportModeType = ReportRoute.ReportMode.CONTENT_REPORT,
                )
            )
        }
    }

    private fun resetViewHeight() {
        // Assigning layoutParams back to the view, rather than only editing them, makes the view
        // lay out again at MATCH_PARENT height.
        binding.conversationRoot.layoutParams =
            binding.conversationRoot.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
    }

    /**
     * Open style: a filled secondary background (light theme) or primary background (dark) with
     * the matching on-color for the icon. Closed style: the action background with an
     * accent-colored icon.
     */
    private fun updateActionsButton(isOpen: Boolean, lightTheme: Boolean) {
        if (isOpen) {
            binding.conversationActionsButton.setIconResource(R.drawable.icon_plus_menu_enabled)
            binding.conversationActionsButton.setBackgroundColor(
                getThemeColor(
                    if (lightTheme) R.attr.colorSecondary else com.applovin.sdk.R.attr.colorPrimary
                )
            )
            binding.conversationActionsButton.setIconTintResource(
                getThemeColorRes(
                    if (lightTheme) R.attr.colorOnSecondary else R.attr.colorOnPrimary
                )
            )
            // The label copies the icon tint, so word and icon share one color in the open state.
            binding.conversationActionsButton.setTextColor(binding.conversationActionsButton.iconTint)
        } else {
            binding.conversationActionsButton.setIconResource(R.drawable.icon_plus_menu)
            binding.conversationActionsButton.setBackgroundColor(
                getThemeColor(
                    if (lightTheme) R.attr.colorActionBackgroundLight else R.attr.colorActionBackground
                )
            )
            binding.conversationActionsButton.setIconTintResource(
                getThemeColorRes(
                    if (lightTheme) R.attr.colorSecondary else com.applovin.sdk.R.attr.colorPrimary
                )
            )
            // The word reads dark on the light action background, where the icon's tint would read at under 4.5:1.
            binding.conversationActionsButton.setTextColor(getThemeColor(if (lightTheme) R.attr.colorOnSurfaceLight else R.attr.colorOnSurface))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding clears the view subscriptions in viewDisposables. Becoming visible again does
        // nothing here.
        if (hidden) {
            viewDisposables.clear()
        }
    }

    /**
     * Opens the profile of the user attached to the clicked message row.
     */
    private fun onUserClicked(userIdData: MessageViewModel) {
        resetViewHeight()
        NavigationModule.router().push(UserIdProfileRoute(UserId(userIdData.userModel.userId)))
    }

    private fun renderTradeItems(
        myState: TraderState,
        myItems: List<GameItemModel>,
        partnerState: TraderState,
        partnerItems: List<GameItemModel>,
        isTradeActive: Boolean
    ) {
        val myItemsLocked = myState != TraderState.TraderState_NONE || !isTradeActive
        updateMyTradeItems(myItemsLocked, myItems)

        val partnerItemsLocked = partnerState != TraderState.TraderState_NONE
        updatePartnerTradeItems(partnerItemsLocked, partnerItems)
    }

    /**
     * Slot views are the container's children, each cast to TradeItemView. My slot i shows
     * myItems[i] or an empty slot. This method also gives the partner slots their click listener,
     * while updatePartnerTradeItems sets their contents.
     */
    private fun updateMyTradeItems(
        isLocked: Boolean,
        myItems: List<GameItemModel>
    ) {
        (0 until tradeBinding.myItemsContainer.childCount)
            .map { tradeBinding.myItemsContainer.getChildAt(it) as TradeItemView }
            .forEachIndexed { i, itemView ->
                itemView.setOnItemClickListener {
                    onTradeItemClicked(it)
                }
                // With 2 items and 4 slots, slots 0 and 1 show items and slots 2 and 3 are empty.
                itemView.updateWithItemState(getTradeItemState(myItems, i, true, isLocked))
            }

        (0 until tradeBinding.partnerItemsContainer.childCount)
            .map { tradeBinding.partnerItemsContainer.getChildAt(it) as TradeItemView }
            .forEach { itemView ->
                itemView.setOnItemClickListener {
                    // Partner slots only preview items. A tap on an empty partner slot does
                    // nothing.
                    if (it is State.InventoryItem) {
                        showItemPreview(it.gameItemModel)
                    }
                }
            }
    }

    private fun updatePartnerTradeItems(
        isLocked: Boolean,
        partnerItems: List<GameItemModel>
    ) {
        (0 until tradeBinding.partnerItemsContainer.childCount)
            .map { tradeBinding.partnerItemsContainer.getChildAt(it) as TradeItemView }
            .forEachIndexed { i, itemView ->
                itemView.updateWithItemState(
                    getTradeItemState(
                        partnerItems,
                        i,
                        isMine = false,
                        isLocked = isLocked
                    )
                )
            }
    }

    private fun getTradeItemState(
        items: List<GameItemModel>,
        itemSlotIndex: Int,
        isMine: Boolean,
        isLocked: Boolean
    ): State {
        // getOrNull turns a slot past the end of the list into an empty slot. Items beyond the
        // number of slots are never shown; with 5 items and 4 slots, the item at index 4 has no
        // view.
        val item = items.getOrNull(itemSlotIndex)
        return if (item != null) {
            State.InventoryItem(item, isMine, isLocked)
        } else {
            State.EmptyItem(isMine, isLocked)
        }
    }

    private fun onTradeItemClicked(itemState: State) {
        if (itemState is State.EmptyItem) {
            onEmptyItemClicked(itemState)
        } else if (itemState is State.InventoryItem) {
            onInventoryItemClicked(itemState)
        }
    }

    /**
     * An unlocked empty slot opens the inventory in trade mode. A locked one ignores the tap.
     */
    private fun onEmptyItemClicked(itemState: State.EmptyItem) {
        if (!itemState.isLocked) {
            NavigationModule.router().push(
                InventoryRoute(mode = InventoryScreenMode.TRADE)
            )
        }
    }

    /**
     * An unlocked item opens the quantity picker, flagged as already in the trade. A selection or
     * quantity change reports the new amount, and a removal reports the item. Both paths assert
     * that the result carries a gameItem, and any other result is ignored. A locked item only
     * opens the preview.
     */
    private fun onInventoryItemClicked(itemState: State.InventoryItem) {
        if (!itemState.isLocked) {
            InventoryItemQuantityPickerDialog.show(
                this,
                gameItem = itemState.gameItemModel.toGameItem(),
                itemAlreadyAddedToTrade = true,
            ) { result ->
                when (result.state) {
                    InventoryItemQuantityPickerDialog.ResultState.SelectItem,
                    InventoryItemQuantityPickerDialog.ResultState.ChangeItemQuantity -> {
                        presenter.itemQuantityUpdated(
                            gameItemModel = result.gameItem!!.toGameItemModel(),
                            amountBefore = result.amount
                        )
                    }
                    InventoryItemQuantityPickerDialog.ResultState.RemoveItem -> {
                        presenter.itemRemovedFromTrade(
                            gameItemModel = result.gameItem!!.toGameItemModel()
                        )
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        } else {
            showItemPreview(itemState.gameItemModel)
        }
    }

    private fun showItemPreview(gameItemModel: GameItemModel) {
        GameItemDialog.show(
            requireActivity().supportFragmentManager,
            gameItemModel.toGameItem()
        )
    }

    private fun onSendClicked() {
        // Blank input is not sent. Clearing after a send runs the text watchers, which hide the
        // send button and report "" to the presenter.
        if (binding.chatInput.text.isNotBlank()) {
            presenter.sendMessageClicked(binding.chatInput.text.toString())
            binding.chatInput.text.clear()
        }
    }

    override fun renderMessages(
        conversationMessages: List<ConversationMessageViewModel>,
        scrollToEnd: Boolean,
    ) {
        // Replaces the whole list. When asked to, it then jumps to the last index.
        adapter.setItems(conversationMessages)

        if (scrollToEnd) {
            binding.conversationList.scrollToPosition(conversationMessages.lastIndex)
        }
    }

    override fun newMessageAdded(conversationScreenViewModel: ConversationScreenViewModel) {
        // Appends only the view model's last message instead of resetting the list. messages must
        // be non-empty, since last() throws otherwise.
        adapter.newMessageAdded(conversationScreenViewModel.messages.last())
        binding.conversationList.scrollToPosition(conversationScreenViewModel.messages.lastIndex)
    }

    /**
     * Shows my side unlocked: the start group is hidden, the unlocked icon is set, the button
     * reads Lock, and my slots are redrawn editable from the presenter's current items.
     */
    override fun showMyUnlockedTradeState() {
        hideStartTradeButton()
        tradeBinding.myLockIcon.setImageResource(R.drawable.controls_trade_unlocked)
        tradeBinding.tradeButton.text = getString(R.string.lock)
        updateMyTradeItems(isLocked = false, presenter.getMyTradeItems())
    }

    /**
     * The exact inverse of hideStartTradeButton: the start group is shown while cancel and trade
     * are hidden.
     */
    fun showStartTradeButton() {
        tradeBinding.startTradeGroup.isVisible = true
        tradeBinding.cancelTrade.isGone = true
        tradeBinding.tradeButton.isGone = true
    }

    override fun hideStartTradeButton() {
        tradeBinding.startTradeGroup.isGone = true
        tradeBinding.cancelTrade.isVisible = true
        tradeBinding.tradeButton.isVisible = true
    }

    /**
     * showTrade starts tracking and reveals the panel, then the start controls replace cancel and
     * trade.
     */
    override fun showEmptyTradeState() {
        showTrade()
        showStartTradeButton()
    }

    override fun updatePartnerLockImage(traderState: TraderState) {
        tradeBinding.partnerLockIcon.setImageResource(getControlIconForTraderState(traderState))
    }

    /**
     * Only Accepted and Locked have their own icons. Every other state, NONE included, shows the
     * unlocked icon.
     */
    private fun getControlIconForTraderState(traderState: TraderState): Int = when (traderState) {
        TraderState.TraderState_Accepted -> R.drawable.controls_trade_accepted
        TraderState.TraderState_Locked -> R.drawable.controls_trade_locked
        else -> R.drawable.controls_trade_unlocked
    }

    override fun updateMyLockImage(traderState: TraderState) {
        tradeBinding.myLockIcon.setImageResource(getControlIconForTraderState(traderState))
    }

    /**
     * Sets label and clickability and always hides the collect button. The icon is chosen by the
     * label: Lock gets a locked icon tinted onPrimary, Unlock gets an unlocked icon tinted black,
     * and any other label clears the icon (resource 0). isLocked picks a primary background with
     * onPrimary text, or an onPrimary background with black text.
     */
    override fun updateTradeButton(textRes: Int, isLocked: Boolean, isClickable: Boolean, txtColor: Int) {
        tradeBinding.tradeButton.setText(textRes)
        tradeBinding.tradeButton.isClickable = isClickable
        tradeBinding.collectButton.isVisible = false

        when (textRes) {
            R.string.lock -> {
                tradeBinding.tradeButton.setIconResource(R.drawable.controls_trade_locked)
                tradeBinding.tradeButton.iconTint = ContextCompat.getColorStateList(
                    requireContext(),
                    getThemeColorRes(R.attr.colorOnPrimary)
                )
            }
            R.string.unlock -> {
                tradeBinding.tradeButton.setIconResource(R.drawable.controls_trade_unlocked)
                tradeBinding.tradeButton.iconTint = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.black
                )
            }
            else -> {
                tradeBinding.tradeButton.setIconResource(0)
            }
        }

        tradeBinding.tradeButton.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (isLocked) {
                getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary)
            } else {
                getThemeColorRes(R.attr.colorOnPrimary)
            }
        )

        val textColor = CommonShankModule.resourceUtils().getColor(
            if (isLocked) getThemeColorRes(R.attr.colorOnPrimary) else R.color.black
        )
        tradeBinding.tradeButton.setTextColor(textColor)
    }

    override fun renderTrade(
        myState: TraderState,
        myName: String,
        myItems: List<GameItemModel>,
        partnerState: TraderState,
        partnerName: String,
        partnerItems: List<GameItemModel>,
        isTradeActive: Boolean,
    ) {
        binding.actionsDrawer.root.updateTradeState(pendingTrade = isTradeActive)
        tradeBinding.partnerName.text = partnerName
        renderTradeItems(myState, myItems, partnerState, partnerItems, isTradeActive)
        if (myState == TraderState.TraderState_Locked &&
            (partnerState == TraderState.TraderState_Locked || partnerState == TraderState.TraderState_Accepted)
        ) {
            tradeBinding.reviewTradeText.isVisible = true
        } else {
            tradeBinding.reviewTradeText.isGone = true
        }
    }

    override fun toggleCancelButtonVisibility(isVisible: Boolean) {
        tradeBinding.cancelTrade.isVisible = isVisible
    }

    /**
     * The keyboard always collapses first. An open trade panel is closed instead of leaving the
     * screen, and true is returned in both cases.
     */
    override fun onBackPressed(): Boolean {
        collapseKeyboard()
        if (tradeBinding.root.isVisible) {
            hideTrade()
        } else {
            super.onBackPressed()
        }
        return true
    }

    override fun tradeCancelled() {
        binding.actionsDrawer.root.updateTradeState(pendingTrade = false)
    }

    override fun closeScreen() {
        collapseKeyboard()
        findNavController().navigateUp()
    }

    override fun collapseKeyboard() {
        hideKeyboard()
    }

    override fun hideLockIcons() {
        // isInvisible keeps the icons' space, so the panel layout does not move when they return.
        tradeBinding.myLockIcon.isInvisible = true
        tradeBinding.partnerLockIcon.isInvisible = true
    }

    override fun showLockIcons() {
        tradeBinding.myLockIcon.isVisible = true
        tradeBinding.partnerLockIcon.isVisible = true
    }

    /**
     * The trade button is made invisible while the collect button takes its place;
     * updateTradeButton hides the collect button again. Once collected, the button is disabled.
     * Otherwise a tap goes to presenter.tradeClicked, the same call as the trade button.
     */
    override fun showCollectButton(isCollected: Boolean) {
        tradeBinding.collectButton.isVisible = true
        tradeBinding.tradeButton.isInvisible = true
        if (isCollected) {
            tradeBinding.collectButton.isEnabled = false
            tradeBinding.collectButton.setText(R.string.collected)
        } else {
            tradeBinding.collectButton.isEnabled = true
            tradeBinding.collectButton.setText(R.string.collect)
            tradeBinding.collectButton.setOnThrottledClickListener {
                presenter.tradeClicked()
            }
        }
    }

    /**
     * Truncates input longer than maxDmLength to its first maxDmLength characters, then updates
     * the send button. setText re-enters this watcher with the shortened text, which is within the
     * limit, so it stops there. For example, with a limit of 200, pasting 250 characters sets 200,
     * and the nested call sees 200 and leaves it.
     */
    private fun setupChatInputTextChangeListener() {
        val chatInputChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > maxDmLength) {
                    binding.chatInput.setText(s.take(maxDmLength))
                }
                chatTextChanged(s)
            }
        }

        binding.chatInput.addTextChangedListener(chatInputChangeListener)

        // Only the newest watcher is remembered. onDestroyView detaches that one.
        this.chatInputChangeListener = chatInputChangeListener
    }

    /**
     * onDestroyView removed the earlier watcher, so a new one is attached. The presenter reloads,
     * and results waiting under keys 3000 and 6000 are consumed.
     */
    override fun onViewRecreated() {
        super.onViewRecreated()

        setupChatInputTextChangeListener()

        presenter.reload()

        popResult(backResultManager, 3000) { data ->
            val resultCode = data.first
            val intentData = data.second

            // Code 100 adds and code 101 removes the Parcelable under "game_model". Both assert
            // that the data and the extra exist, and other codes are ignored.
            if (resultCode == 100) {
                presenter.itemAddedToTrade(
                    intentData!!.getParcelableExtra("game_model")!!,
                )
            } else if (resultCode == 101) {
                presenter.itemRemovedFromTrade(
                    intentData!!.getParcelableExtra("game_model")!!,
                )
            }
        }

        popResult(backResultManager, 6000) { data ->
            val resultCode = data.first

            // Code 6001 requires an "updatedConversation" extra and refreshes the presenter with
            // it. Code 6002 leaves the screen, and other codes are ignored.
            if (resultCode == 6001) {
                val updatedConversation = data.second!!.getParcelableExtra<ConversationModel>("updatedConversation")!!

                presenter.refresh(updatedConversation)
            } else if (resultCode == 6002) {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * The indicator keeps a set of typing users: a name is added while typing is reported and
     * removed when it stops.
     */
    override fun typingIndicatorUpdated(username: String, isTyping: Boolean) {
        binding.typingIndicator.apply {
            if (isTyping) {
                insertUsername(username)
            } else {
                removeUsername(username)
            }
        }
    }

    /**
     * Dismissal is reported and the stored watcher is detached from the input before the base
     * class tears down the view.
     */
    override fun onDestroyView() {
        presenter.reportDismissed()
        chatInputChangeListener?.let {
            binding.chatInput.removeTextChangedListener(it)
        }
        super.onDestroyView()
    }
}
