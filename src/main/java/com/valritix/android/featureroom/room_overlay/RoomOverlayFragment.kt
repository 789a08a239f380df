/*
 * Runs the chat, HUD and drawer overlay shown over the room as the view side of
 * RoomOverlayContract. The presenter pushes room info, user counts, chat messages, campaign, crew
 * and voice state into the override methods, and user input (chat text, emotes, buttons, dialog
 * choices) goes back as presenter calls or router pushes. Fragment fields tie these paths
 * together: currentWhisperPrefix links the input watchers, sending and whisper setup, and
 * shouldHideRoomLayer links the lifecycle callbacks with the navigation methods. initViews must
 * bind the views before any render call, and onViewRecreated repeats its subscriptions, which live
 * in viewDisposables.
 */
package com.valritix.android.featureroom.room_overlay

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.CommonModule
import com.valritix.android.account.FirstTimeSafetyDialogFragment
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.extensions.focusAndShowKeyboard
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.route.RouteAction
import com.valritix.android.commonui.view.RoomOverlayListener
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.drawer.DrawerType
import com.valritix.android.databinding.RoomOverlayFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.autocomplete.AutocompleteController
import com.valritix.android.featurecommon.autocomplete.Room
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.events.energy.LowEnergyDialog
import com.valritix.android.featureroom.roomchat.ChatMessageViewModel
import com.valritix.android.featureroom.roomchat.RoomChatAdapter
import com.valritix.android.featureroom.roomchat.RoomChatModule
import com.valritix.android.featureroom.roomchat.RoomChatTypingViewModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.event.model.DonateEntity
import com.valritix.android.jmodel.event.model.ThemeModel
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.UserMessageModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.main.MainActivity
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.hr.asFlowOf
import com.hr.models.CrewBridgeImage
import com.hr.models.CrewProfileRoute
import com.hr.models.crew.CrewId
import com.hr.models.DesignModeRoute
import com.hr.models.EventRoute
import com.hr.models.ReportRoute
import com.hr.models.SetupUserGrabRoute
import com.hr.models.SpinUserGrabRoute
import com.hr.models.SurfaceViewActionUpEvent
import com.hr.models.TipJarRoute
import com.hr.models.UrlImage
import com.hr.models.room.RoomUserCount
import com.hr.models.skypass.SkyPass
import com.hr.navigation.NavigationModule
import com.hr.ui.dailyrewardedvideos.DailyRewardedVideosDialogFragment
import com.hr.ui.luckywheel.LuckyWheelDialog
import com.hr.ui.sales.SalesModule
import com.hr.ui.spamdetected.SpamDetectedDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.asFlowable
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Length in milliseconds of one pass of the campaign indicator slide. With REVERSE repeat, one
 * full out-and-back cycle takes 800 ms.
 */
private const val ENTER_OUT_ANIM_OFFSET_DURATION = 400L

/**
 * Dialog action ids are shared between the dialogs built here and onDialogAction: 1 accepts a
 * speaker invite and 2 reports a chat message.
 */
class RoomOverlayFragment :
    BaseCacheFragment(),
    RoomOverlayContract.View,
    ResettableView,
    AutoScoped,
    DialogFragmentCallback {

    /**
     * Set to true in onResume. onPause and onDestroyView call hideRoomLayer only while it is true
     * and reset it to false, so the layer is hidden at most once per resume. Routes that leave the
     * overlay with the room still needed (user grab, fullscreen views) set it to false first, so
     * the layer stays shown.
     */
    private var shouldHideRoomLayer = true
    private var isMuted: Boolean = false

    @Inject
    lateinit var localUserBridge: LocalUserBridge

    @Inject
    lateinit var gameBridge: GameBridge

    @Inject
    lateinit var userBridge: UserBridge

    @Inject
    lateinit var presenter: RoomOverlayContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Maximum chat message length. The counter appears above half of it, turns to the alert color
     * above it, and sendChatMessage drops messages longer than it.
     */
    private val inputLengthLimit: Int  by lazy {
        resources.getInteger(R.integer.room_chat_message_max_length)
    }

    /**
     * Created with the fragment, not the view, so it outlives view re-creation. Row taps go to
     * onMessageClicked (report dialog), and user taps go to onUserClicked (mini profile).
     */
    private val adapter: RoomChatAdapter =
        RoomChatAdapter(onMessageClicked = this::onMessageClicked, onUserClicked = this::onUserClicked)
    internal lateinit var binding: RoomOverlayFragmentBinding
    /**
     * Mirrors onHiddenChanged, so onResume unlocks the drawers only while the fragment is not
     * hidden.
     */
    private var isFragmentShowing: Boolean = true
    /**
     * Last room passed to onRoomInfoAvailable. It is passed to the mini profile and supplies the
     * report's contentId, which is null until a room has arrived.
     */
    private var roomInfoModel: RoomInfoModel? = null

    /**
     * Defers the block until the typing view model from RoomChatModule is ready for this
     * fragment's scope, so typing updates can be issued from listeners without checking readiness.
     */
    private fun roomChatTypingViewModel(block: (RoomChatTypingViewModel) -> Unit) {
        RoomChatModule.roomChatTypingViewModel.onReadyFor(this) { block(it) }
    }

    /**
     * Unchecked cast: the injected presenter is exposed to the base fragment as a
     * BasePresenter<Any>.
     */
    override fun getPresenter(): BasePresenter<Any> {
        return presenter as BasePresenter<Any>
    }

    override fun getLayoutResource(): Int {
        return com.pz.life.android.R.layout.room_overlay_fragment
    }

    override fun isInHomeScreen(): Boolean {
        return true
    }

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The handler ignores every state. The call only ties collection of the sale-popup view
        // model to this fragment's lifecycle.
        SalesModule.iapSalePopupTriggerViewModel.collectStatesOn(this) { }
    }

    override fun initViews() {
        // Binds to the already inflated view. Every later binding access, including the presenter
        // callbacks, depends on this having run.
        binding = RoomOverlayFragmentBinding.bind(requireView())

        // Starts the send button slid out by the dimen offset. It slides in when the first
        // characters are typed.
        hideSendButton()

        binding.chatList.adapter = adapter
        binding.chatList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When the list cannot scroll further down, the latest messages count as seen,
                // which clears the room-chat activity badge state.
                if (recyclerView.reachedBottom) {
                    ActivityBadgeRepository.sawVWMessages()
                }
            }
        })
        binding.chatInputView.chatInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty input always hides the button. It is shown only on a pure insertion
                // (nothing replaced, something added). Edits that replace text leave it as it is.
                if (s == null || s.isEmpty()) {
                    hideSendButton()
                } else if (before == 0 && count > 0) {
                    showSendButton()
                }
                val length = s?.length ?: 0
                // With a limit of 100, the counter stays hidden up to 50 characters, shows gray
                // from 51 to 100 ("51/100"), and uses the alert color from 101.
                if (length > inputLengthLimit / 2) {
                    val color = if (length > inputLengthLimit) {
                        getThemeColorRes(R.attr.colorAlert)
                    } else {
                        R.color.gray_4
                    }
                    binding.chatInputView.textLengthAlert.setTextColor(resources.getColor(color))
                    binding.chatInputView.textLengthAlert.visibility = View.VISIBLE
                    binding.chatInputView.textLengthAlert.text = "$length/$inputLengthLimit"
                } else {
                    binding.chatInputView.textLengthAlert.visibility = View.GONE
                }

                // Leading spaces are ignored, so "  @bob hi" counts as a whisper. Whispers report
                // stopped typing instead of a length, so other users are not shown this user as
                // typing.
                val isWhisper = s?.trim()?.startsWith("@") == true
                if (!isWhisper) {
                    roomChatTypingViewModel { it.setTyping(s?.length ?: 0) }
                } else {
                    roomChatTypingViewModel { it.setStoppedTyping() }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.chatInputView.sendButton.setOnThrottledClickListener { sendChatMessage() }
        binding.chatInputView.chatInput.setHorizontallyScrolling(false)
        // Gaining focus closes the emote panel, so the keyboard and the panel are not shown
        // together. The first focus also shows the one-time safety dialog until the preference
        // records it as shown.
        binding.chatInputView.chatInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideEmotes()

                if (!sharedPreferencesManager.isWarningMessageShownInVW()){
                    FirstTimeSafetyDialogFragment.show(childFragmentManager, FirstTimeSafetyDialogFragment.Type.VIRTUAL_WORLD)
                }
            }
        }
        binding.chatInputView.chatInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendChatMessage()
            }
            // Returns true for every editor action, so actions other than send are consumed
            // without effect.
            true
        }

        // Global one-second throttles stop these buttons from firing repeatedly on fast taps.
        binding.directoryButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) { openDrawer(DrawerType.Directory) }
        binding.roomOverlayTakeScreenshot.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            presenter.takeScreenshot()
        }
        binding.roomCountContainer.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            openEndDrawer()
        }
        binding.roomOverlayEnergyHud.setOnThrottledClickListener {
            fullScreenNavigationController?.navigate(com.pz.life.android.R.id.action_global_to_eventFragment)
        }
        binding.goalsIcon.setOnThrottledClickListener {
            openDrawer(DrawerType.Quests)
            hideKeyboard()
        }
        subscribeToCampaignUpdates()
        updateCampaign()
        subscribeToRoutingActions()
        subscribeToSurfaceViewTouchEvents()

        // Autocomplete is attached before the whisper watcher, and both run after the length and
        // typing watcher added above, in the order they were added.
        AutocompleteController.autocompleteUsersOn(binding.chatInputView.chatInput, Room)
        binding.chatInputView.chatInput.addTextChangedListener(whisperTextChangeWatcher)

        binding.chatInputView.changeKeyboardModeButton.setOnThrottledClickListener { toggleEmotesVisibility() }
        binding.typingIndicator.setTextColor(R.color.whitefish)

        binding.emotesView.setup(true)
        binding.emotesView.setEmoteListener { emote ->
            presenter.emoteSelected(emote)
        }

        binding.voiceChatButton.setOnThrottledClickListener { voiceChatClicked() }

        // Notifies a host that implements RoomOverlayListener once the view first reaches resumed
        // state. Other hosts are skipped by the safe cast.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            (activity as? RoomOverlayListener)?.onRoomOverlayReady()
        }
    }

    private fun hideSendButton() {
        // The offset is the float read from the chat_send_icon_translation_x dimen resource,
        // parsed lazily on first use.
        binding.chatInputView.sendButton.animate().translationX(sendChatButtonTranslationX.float).start()
    }

    private fun showSendButton() {
        binding.chatInputView.sendButton.animate().translationX(0f).start()
    }

    private val sendChatButtonTranslationX: TypedValue by lazy {
        val typedValue = TypedValue()
        resources.getValue(R.dimen.chat_send_icon_translation_x, typedValue, true)
        typedValue
    }

    private val campaignIndicatorTranslationX: TypedValue by lazy {
        val typedValue = TypedValue()
        resources.getValue(R.dimen.campaign_indicator_translation_x, typedValue, true)
        typedValue
    }

    private fun toggleEmotesVisibility() {
        if (binding.emotes.visibility == View.VISIBLE) {
            hideEmotes()
        } else {
            showEmotes()
        }
    }

    /**
     * Restores the toolbar and HUD options that showEmotes hid, and swaps the mode button back to
     * the emote icon.
     */
    private fun hideEmotes() {
        binding.emotes.visibility = View.GONE
        binding.chatInputView.changeKeyboardModeButton.setIconResource(R.drawable.ic_icon_emote)
        binding.roomOverlayToolbar.visibility = View.VISIBLE
        binding.hudOptionsContainer.visibility = View.VISIBLE
        // The title and emote grid fade in first, and the trigger follows 200 ms later. showEmotes
        // fades them in the opposite order.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            binding.emotesTitle.animate().alpha(1f).setDuration(400).start()
            binding.emotesView.animate().alpha(1f).setDuration(200).start()
            delay(200)
            binding.emotesTrigger.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Hides the toolbar and HUD options and hides the keyboard, so the emote panel takes their
     * place.
     */
    private fun showEmotes() {
        binding.emotes.visibility = View.VISIBLE
        binding.chatInputView.changeKeyboardModeButton.setIconResource(R.drawable.ic_icon_keyboard)
        binding.roomOverlayToolbar.visibility = View.GONE
        binding.hudOptionsContainer.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            binding.emotesTrigger.animate().alpha(0f).setDuration(200).start()
            delay(200)
            binding.emotesTitle.animate().alpha(0f).setDuration(400).start()
            binding.emotesView.animate().alpha(0f).setDuration(200).start()
        }
        hideKeyboard()
    }

    private var currentWhisperPrefix: String = ""
    private val whisperTextChangeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Only text starting with "@" yields a prefix. For "@bob hello" it is "@bob", and for
            // "hello" it is empty.
            currentWhisperPrefix = s.toString().takeIf { it.startsWith("@") }?.split(" ")?.firstOrNull() ?: ""
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // onTextChanged runs before afterTextChanged, so this compares against the prefix from
            // the previous edit. Example: input "@bob " with prefix "@bob"; deleting the space
            // leaves "@bob", before is 1, so the whole mention is cleared at once.
            if (s.toString() == currentWhisperPrefix) {
                if (before > 0) {
                    // Clearing the text re-enters both watchers, and afterTextChanged then sets
                    // the prefix to empty as well.
                    binding.chatInputView.chatInput.text.clear()
                    currentWhisperPrefix = ""
                }
            }
        }
    }

    /**
     * Any touch release on the game surface hides the keyboard. The subscription is added to
     * viewDisposables and is made again in onViewRecreated.
     */
    private fun subscribeToSurfaceViewTouchEvents() {
        CommonModule.eventBus()
            .asFlowOf<SurfaceViewActionUpEvent>()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                hideKeyboard()
            }
            .addTo(viewDisposables)
    }

    override fun hideDesignModeOption() {
        binding.roomOverlayDesignMode.visibility = View.GONE
    }

    override fun onRoomInfoAvailable(roomInfoModel: RoomInfoModel, isMember: Boolean, isSpectating: Boolean) {
        // Counts come from the room model until onRoomUserCountUpdated delivers live values.
        this.roomInfoModel = roomInfoModel

        onRoomUserCountUpdated(RoomUserCount(roomInfoModel.memberCount, roomInfoModel.spectatorCount, roomInfoModel.maxMemberCount))
        // Spectators see the spectating panel instead of the chat input. The two visibilities are
        // always set as opposites.
        binding.spectatingView.root.visibility = if (isSpectating) View.VISIBLE else View.GONE
        binding.chatInputView.root.visibility = if (isSpectating) View.GONE else View.VISIBLE
        // Messages from any earlier room are dropped when new room info arrives.
        adapter.clearItems()
        binding.roomOverlayStreakLayout.root.setup()
    }

    override fun onRoomUserCountUpdated(roomUserCount: RoomUserCount) {
        // The spectator count is hidden at zero. The member count is always shown once any count
        // arrives.
        binding.roomOverlayRoomSpectatorCount.visibility = if (roomUserCount.spectators > 0) View.VISIBLE else View.GONE
        binding.roomOverlayRoomSpectatorCount.text = roomUserCount.spectators.toString()
        binding.roomOverlayRoomUserCount.text = roomUserCount.members.toString()
        binding.roomOverlayRoomUserCount.visibility = View.VISIBLE
        binding.spectatingView.root.updateWithRoomUserCount(roomUserCount)
    }

    override fun renderVoiceButton(isAllowed: Boolean, isMuted: Boolean) {
        this.isMuted = isMuted
        binding.voiceChatButton.visibility = if (isAllowed) View.VISIBLE else View.GONE
        binding.voiceChatButton.setImageResource(
            if (isMuted) R.drawable.icon_voice_chat_muted_big else R.drawable.icon_voice_chat_big
        )
    }

    override fun showAppLoading(isLoading: Boolean) {
        binding.appLoadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun updateCampaign(activeCampaign: CampaignModel) {
        binding.goalsIcon.setImageResource(R.drawable.icon_goals)
        // isNew is checked first, so a new campaign that also has quests to collect shows "new"
        // with the alert tint, not "claim". When neither holds, the indicator's animation is
        // stopped and the badge repository is told there is no quest update.
        if (activeCampaign.isNew) {
            binding.campaignUpdateIndicatorText.setTextColor(resources.getColor(R.color.white))
            binding.campaignUpdateIndicatorText.setText(R.string._new)
            binding.campaignUpdateIndicatorBackground.setBackgroundTintFromTheme(R.attr.colorAlert)
            binding.campaignUpdateIndicator.visibility = View.VISIBLE
            animateCampaignIndicator()
            ActivityBadgeRepository.hasQuestUpdate()
        } else if (activeCampaign.hasQuestsToCollect()) {
            binding.campaignUpdateIndicatorText.setTextColor(resources.getColor(R.color.eel))
            binding.campaignUpdateIndicatorText.setText(R.string.claim)
            binding.campaignUpdateIndicatorBackground.setBackgroundTintFromTheme(R.attr.colorTertiary)
            binding.campaignUpdateIndicator.visibility = View.VISIBLE
            animateCampaignIndicator()
            ActivityBadgeRepository.hasQuestUpdate()
        } else {
            binding.campaignUpdateIndicator.animation?.cancel()
            binding.campaignUpdateIndicator.visibility = View.GONE
            binding.campaignUpdateIndicatorBackground.setBackgroundTintFromTheme(R.attr.colorTertiary)
            ActivityBadgeRepository.noQuestUpdate()
        }
    }

    override fun updateDesignModeAvailability(isAvailable: Boolean) {
        binding.roomOverlayDesignMode.visibility = if (isAvailable) View.VISIBLE else View.GONE
        // The click listener is replaced on every call, even when the button is hidden.
        binding.roomOverlayDesignMode.setOnThrottledClickListener {
            hideKeyboard()
            NavigationModule.router().push(DesignModeRoute)
        }
    }

    /**
     * Shares the indicator views with updateCampaign, so whichever of the two runs last sets its
     * text, tint and visibility.
     */
    override fun updateSkyPass(isAvailable: Boolean, skyPass: SkyPass) {
        binding.goalsIcon.load(UrlImage(skyPass.hudHeadUrl))
        binding.campaignUpdateIndicatorBackground.setBackgroundTintFromTheme(R.attr.colorTertiary)
        binding.campaignUpdateIndicatorText.setText(R.string.get_exclamation)
        binding.campaignUpdateIndicatorText.setTextColorFromTheme(R.attr.colorOnPrimary)
        // When unavailable, the indicator is hidden and its running slide is cancelled. Otherwise
        // the slide is restarted.
        binding.campaignUpdateIndicator.visibility = if (isAvailable) View.VISIBLE else View.GONE
        if (isAvailable) {
            animateCampaignIndicator()
        } else {
            binding.campaignUpdateIndicator.animation?.cancel()
        }
    }

    private fun voiceChatClicked() {
        checkForMicrophonePermission()
    }

    private fun checkForMicrophonePermission() {
        // With the permission already granted, voice chat goes straight to the presenter.
        // Otherwise the host is told a permission request is in progress and the system prompt is
        // shown with request code 11. The cast requires the host to be MainActivity, or it throws
        // ClassCastException.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            presenter.voiceChatClicked()
        } else {
            (activity as MainActivity).requestingPermission()
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 11)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 11) {
            // Any granted entry counts, and it is checked together with RECORD_AUDIO being among
            // the requested permissions. Because speakerInviteAccepted uses the same code 11, a
            // grant from that path also calls voiceChatClicked.
            if (permissions.contains(Manifest.permission.RECORD_AUDIO) && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                presenter.voiceChatClicked()
            } else {
                // A denial only shows an informational dialog. No new request is made.
                this.showDialog {
                    title(R.string.microphone_permission_required)
                }
            }
        }
    }

    override fun onDestroyView() {
        RoomBridge.resetSubjects()

        // Same once-only check as in onPause, in case the view is destroyed while the flag is
        // still set.
        if (shouldHideRoomLayer) {
            shouldHideRoomLayer = false
            presenter.hideRoomLayer()
        }

        super.onDestroyView()
    }

    // region Chat
    private fun sendChatMessage() {
        val messageToSend = binding.chatInputView.chatInput.text.toString()
        // Over-limit text is left in the input without being sent, and the counter is already in
        // the alert color at that point. The whisper prefix is passed separately so the presenter
        // can address the message.
        if (messageToSend.length > inputLengthLimit) {
            return
        }
        presenter.sendChatMessage(messageToSend, currentWhisperPrefix)
    }
    // endregion

    // region Lifecycle
    private fun updateCampaign() {
        presenter.updateQuests()
    }

    override fun onResume() {
        super.onResume()
        presenter.showRoomLayer()
        // Set after showRoomLayer so the next pause or view destruction hides the layer again,
        // unless a navigation method clears the flag first.
        shouldHideRoomLayer = true
        binding.roomOverlayEnergyHud.startTimer()

        // Drawers are only unlocked and restored while the fragment is not hidden. A hidden
        // fragment keeps them locked until onHiddenChanged.
        if (isFragmentShowing) {
            (activity as DrawerProvider).unlockDrawers()
            (activity as DrawerProvider).restoreDrawerIfNeeded()
        }
    }

    override fun onPause() {
        binding.roomOverlayEnergyHud.stopTimer()

        // Checking the flag before hideRoomLayer and clearing it keeps onDestroyView from hiding
        // the layer a second time.
        if (shouldHideRoomLayer) {
            shouldHideRoomLayer = false
            presenter.hideRoomLayer()
        }

        // Leaving the screen ends any typing state, so other users do not keep seeing this user as
        // typing.
        roomChatTypingViewModel { it.setStoppedTyping() }

        (activity as DrawerProvider).lockAndCloseDrawers()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The drawer change waits until the fragment is resumed, since onPause has already locked
        // the drawers and onResume restores them.
        isFragmentShowing = !hidden
        lifecycleScope.launchWhenResumed {
            if (hidden) {
                (activity as DrawerProvider).lockAndCloseDrawers()
            } else {
                (activity as DrawerProvider).unlockDrawers()
            }
        }
    }
    // endregion

    // region Others
    override fun messageReceived(chatMessageViewModel: ChatMessageViewModel) {
        adapter.addItem(chatMessageViewModel)

        // At the bottom, the list follows the new message, and a badge is raised only while the
        // chat container is closed. When scrolled up, every new message raises the badge.
        if (binding.chatList.reachedBottom) {
            binding.chatList.scrollToPosition(adapter.itemCount - 1)
            if (binding.expandableChatContainer.isClosed) {
                ActivityBadgeRepository.newVWMessage()
            }
        } else {
            ActivityBadgeRepository.newVWMessage()
        }
    }

    override fun messageSent() {
        // The prefix is copied first because clearing the input runs the whisper watcher, which
        // resets currentWhisperPrefix to empty.
        val whisperPrefix = currentWhisperPrefix
        binding.chatInputView.chatInput.text.clear()
        roomChatTypingViewModel { it.setStoppedTyping() }
        if (whisperPrefix.isNotEmpty()) {
            // Restoring "@bob" and refilling the input with "@bob " lets consecutive whispers
            // reach the same user without retyping the name.
            currentWhisperPrefix = whisperPrefix
            prepareChatInputForNextWhisper()
        }
    }

    internal fun onUserClicked(userModel: UserModel) {
        showMiniProfile(userModel, false, false)
    }

    internal fun onMessageClicked(userMessageModel: UserMessageModel) {
        // The tapped message travels as the action key of button id 2 and is unpacked in
        // onDialogAction.
        showDialog {
            title(R.string.report_message)
            primaryButton(R.string.report, 2, userMessageModel)
        }
    }
    // endregion

    // region Routing
    private fun subscribeToRoutingActions() {
        CoreBridge.routeActionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(this::onRouteAction)
            .addTo(viewDisposables)
    }

    internal fun onRouteAction(routeAction: RouteAction) {
        when (routeAction) {
            is RouteAction.UserGrab -> {
                // Cleared before pushing so the grab screen opens with the room layer still shown.
                // It stays cleared even when neither branch below applies.
                shouldHideRoomLayer = false
                when {
                    // canSetup wins over canSpin. If neither is set, no route is pushed.
                    routeAction.canSetup -> {
                        NavigationModule.router().push(SetupUserGrabRoute(
                            grabId = routeAction.grabId,
                            entityId = routeAction.entityId,
                            furnitureDescriptorId = routeAction.furnitureDescriptorId,
                            canClaim = routeAction.canClaim
                        ))
                    }
                    routeAction.canSpin -> {
                        NavigationModule.router().push(SpinUserGrabRoute(
                            grabId = routeAction.grabId,
                            entityId = routeAction.entityId,
                            furnitureDescriptorId = routeAction.furnitureDescriptorId,
                            canClaim = routeAction.canClaim
                        ))
                    }
                }
            }
            is RouteAction.TipJar -> {
                // The presenter decides whether to open the jar. It calls back showTipJar, which
                // pushes the route.
                presenter.routeToTipJar(routeAction.tipJarId)
            }
            // The other route actions are the main activity's.
            else -> Unit
        }
    }

    override fun showTipJar(tipJarId: String) {
        NavigationModule.router().push(TipJarRoute(tipJarId = tipJarId))
    }

    override fun showMiniProfile(userModel: UserModel, isFriend: Boolean, isBlocked: Boolean) {
        hideKeyboard()
        // Only the Whisper result is acted on, by preparing the input for a whisper to the chosen
        // user. Other results are ignored.
        MiniProfileDialogFragment.show(
            fragment = this,
            userModel = userModel,
            action = MiniProfileDialogFragment.MiniProfileAction.Whisper,
            roomInfoModel = roomInfoModel
        ) { result ->
            when (result) {
                is MiniProfileDialogFragment.MiniProfileDialogResult.Whisper -> startToWhisper(result.username)
                else -> {
                    // noop
                }
            }
        }
    }

    /**
     * Sets the prefix before filling the text so the watchers see a matching prefix. Focusing then
     * opens the keyboard with the cursor after the space.
     */
    private fun startToWhisper(username: String) {
        currentWhisperPrefix = "@$username"
        prepareChatInputForNextWhisper()
        binding.chatInputView.chatInput.focusAndShowKeyboard()
    }

    private fun prepareChatInputForNextWhisper() {
        // The trailing space keeps the text from equalling the prefix, so the whisper watcher does
        // not clear it. afterTextChanged recomputes the same prefix from it.
        binding.chatInputView.chatInput.setText("$currentWhisperPrefix ")
        // Puts the cursor at the end of the text so the message body is typed after "@name ".
        binding.chatInputView.chatInput.setSelection(binding.chatInputView.chatInput.text.length)
    }

    override fun enterRoomError(message: String) {
        binding.roomLogo.visibility = View.GONE
        hideKeyboard()
        // Leaves the room screen. The error message itself is not shown here.
        findNavController().navigateUp()
    }

    override fun roomChanged() {
        binding.typingIndicator.reset()
        adapter.clearItems()
        binding.furnitureOptions.visibility = View.GONE
    }

    /**
     * Repeats the subscriptions and the campaign refresh from initViews, and also asks the
     * presenter to push its data again, because a re-created view has none of the earlier state.
     */
    override fun onViewRecreated() {
        super.onViewRecreated()
        subscribeToCampaignUpdates()
        updateCampaign()
        subscribeToRoutingActions()
        presenter.refreshData()
        subscribeToSurfaceViewTouchEvents()
    }
    // endregion

    // region Navigation
    override fun showStyleSubmitView(entityId: String, themeModel: ThemeModel) {
        // Each fullscreen view clears the flag before navigating so the room layer stays shown. If
        // the controller is null nothing opens, yet the flag stays false until the next onResume.
        shouldHideRoomLayer = false
        fullScreenNavigationController?.let {
            it.navigate(com.pz.life.android.R.id.action_global_to_fullscreenFragment, Bundle().apply {
                // fullscreenKey selects which fullscreen screen to show, and the entity id tells
                // that screen which entity to load.
                putString(NavigationKeys.Fullscreen.fullscreenKey, NavigationKeys.Fullscreen.fullscreenKeySubmit())
                putString(NavigationKeys.Fullscreen.fullscreenEntityId(), entityId)
            })
        }
    }

    override fun showStyleVotingView(entityId: String, themeModel: ThemeModel) {
        shouldHideRoomLayer = false
        fullScreenNavigationController?.let {
            it.navigate(com.pz.life.android.R.id.action_global_to_fullscreenFragment, Bundle().apply {
                putString(NavigationKeys.Fullscreen.fullscreenKey, NavigationKeys.Fullscreen.fullscreenKeyVoting())
                putString(NavigationKeys.Fullscreen.fullscreenEntityId(), entityId)
                // Voting is the only mode that also passes the theme, as a parcelable.
                putParcelable(NavigationKeys.Fullscreen.fullscreenThemeModel(), themeModel)
            })
        }
    }

    override fun showPrankView(entityId: String, name: String) {
        shouldHideRoomLayer = false

        fullScreenNavigationController?.let {
            it.navigate(com.pz.life.android.R.id.action_global_to_fullscreenFragment, Bundle().apply {
                putString(NavigationKeys.Fullscreen.fullscreenKey, NavigationKeys.Fullscreen.fullscreenKeyPrank())
                putString(NavigationKeys.Fullscreen.fullscreenEntityId(), entityId)
            })
        }
    }

    override fun showDonateView(donateEntity: DonateEntity) {
        // Unlike the other fullscreen modes, donate passes the whole entity as a parcelable
        // instead of an id.
        shouldHideRoomLayer = false

        fullScreenNavigationController?.let {
            it.navigate(com.pz.life.android.R.id.action_global_to_fullscreenFragment, Bundle().apply {
                putString(NavigationKeys.Fullscreen.fullscreenKey, NavigationKeys.Fullscreen.fullscreenKeyDonate())
                putParcelable(NavigationKeys.Fullscreen.fullscreenDonateEntity(), donateEntity)
            })
        }
    }

    override fun showLowEnergyDialog(collectionId: String) {
        val ctx = requireContext()
        LowEnergyDialog(ctx).apply {
            // The dialog's action opens the event screen. collectionId is not passed on.
            setup { NavigationModule.router().push(EventRoute) }
            show()
        }
    }

    override fun showFurnitureOptions(furnitureModel: FurnitureModel) {
        binding.furnitureOptions.setupForVW(furnitureModel)
        binding.furnitureOptions.visibility = View.VISIBLE
    }

    override fun hideFurnitureOptions() {
        binding.furnitureOptions.visibility = View.GONE
    }

    private val RecyclerView.reachedBottom: Boolean
        get() = !this.canScrollVertically(1)
    // endregion

    // region Crew

    override fun showActiveCrew(activeCrew: CrewModel) {
        // Identity comparison: only the CrewModel.EMPTY instance itself counts as "no crew". Any
        // other instance, even an equal one, takes the profile branch. The click listener is
        // replaced on every call.
        if (activeCrew === CrewModel.EMPTY) {
            binding.crewIcon.setOnThrottledClickListener {
                findNavController().navigate(com.pz.life.android.R.id.action_global_to_joinCrewFragment)
            }
            binding.crewIcon.setImageResource(R.drawable.icon_crew)
        } else {
            binding.crewIcon.load(CrewBridgeImage(activeCrew.flag.toCrewFlag()))
            binding.crewIcon.setOnThrottledClickListener {
                NavigationModule.router().push(CrewProfileRoute(CrewId(activeCrew.crewId)))
            }
        }
    }

    // endregion

    override fun reset() {
        presenter.centerCameraOnLocalAvatar()
    }

    override fun showLuckyWheel() {
        LuckyWheelDialog.show(requireActivity().supportFragmentManager)
    }

    override fun showDailyRewardedVideos() {
        DailyRewardedVideosDialogFragment.show(requireActivity().supportFragmentManager)
    }

    // region Animations
    private fun animateCampaignIndicator() {
        // Cancelling first keeps repeated calls from stacking animations on the same view.
        binding.campaignUpdateIndicator.animation?.cancel()

        val startOffset = 0f
        // Slides only on the x axis, from 0 to the campaign_indicator_translation_x dimen, then
        // back, with no end, until it is cancelled.
        val animation = TranslateAnimation(
            startOffset,
            campaignIndicatorTranslationX.float,
            0f,
            0f
        ).apply {
            duration = ENTER_OUT_ANIM_OFFSET_DURATION
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        binding.campaignUpdateIndicator.startAnimation(animation)
    }

    private fun subscribeToCampaignUpdates() {
        // Both quest and campaign notifications ask the presenter to refresh quests. The result
        // arrives through updateCampaign(activeCampaign).
        NotificationBridge.questUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { updateCampaign() }
            .addTo(viewDisposables)

        NotificationBridge.campaignUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { updateCampaign() }
            .addTo(viewDisposables)
    }
    // endregion

    override fun typingIndicatorUpdated(name: String, isTyping: Boolean) {
        val typingIndicator = binding.typingIndicator
        if (isTyping) {
            typingIndicator.insertUsername(name)
        } else {
            typingIndicator.removeUsername(name)
        }
    }

    override fun invitedToSpeak(inviterName: String) {
        showDialog {
            image(com.pz.life.android.R.layout.voice_time_dialog_image)
            title { getString(R.string.invited_to_speak, inviterName) }
            custom(com.pz.life.android.R.layout.voice_time_join_as_speaker_button, 1)
            secondaryDestructiveButton(R.string.decline)
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    /**
     * Action 1 comes from the custom button in invitedToSpeak, and 2 from the report dialog in
     * onMessageClicked. Any other id is ignored.
     */
    override fun onDialogAction(actionId: Int, actionKey: Any?, dialogFragment: BaseDialogFragment) {
        when (actionId) {
            // Do Speak
            1 -> {
                presenter.acceptSpeakerInvite()
                // The safety dialog is shown only until the preference records the speaker warning
                // as shown. It is shown on the activity's fragment manager.
                if (!SharedPreferencesModule.sharedPreferencesManager().isWarningMessageShownForVoiceChatSpeaker()){
                    FirstTimeSafetyDialogFragment.show(requireActivity().supportFragmentManager, FirstTimeSafetyDialogFragment.Type.VOICE_SPEAKER)
                }
            }
            // Report message
            2 -> {
                // Destructured by position, so the first two components of UserMessageModel become
                // the reported user and the message id. The cast throws if the action key is
                // anything else.
                val (reportedUser, messageId) = actionKey as UserMessageModel

                // Reports the single message as room-chat content, with the current room's
                // identifier as contentId.
                NavigationModule.router().push(
                    ReportRoute(
                        userId = reportedUser,
                        contentId = roomInfoModel?.address?.identifier,
                        contentType = ReportRoute.ReportedContentType.VWMessage,
                        reportModeType = ReportRoute.ReportMode.CONTENT_REPORT,
                        chats = listOf(messageId)
                    )
                )
            }
        }
    }

    override fun speakerInviteAccepted() {
        (activity as MainActivity).requestingPermission()
        // Requests the microphone with code 11 without checking for an existing grant.
        // onRequestPermissionsResult then routes a grant to voiceChatClicked.
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 11)
    }

    override fun showSpamDetectedDialog(spamType: Int) {
        SpamDetectedDialogFragment.show(requireActivity().supportFragmentManager, spamType)
    }
}
