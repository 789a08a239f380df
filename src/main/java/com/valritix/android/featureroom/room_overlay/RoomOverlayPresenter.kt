/*
 * Drives the in-room overlay: it subscribes to chat, room, voice, event-bot, game, quest and
 * notification streams and pushes their results to the attached view, and it also carries out the
 * view's actions such as sending chat, changing rooms, toggling mute and taking screenshots.
 * Bridge lookups run as coroutine-backed Singles, and results are moved to the main thread before
 * the view is touched. Each subscription is added to disposables, except the spam popup, which
 * uses untilCleared. The chat fields carry the previous user message's sender, timestamp and
 * whisper target from one incoming message to the next, and room changes reset the sender and
 * timestamp. No stream reaches the view until subscribeToEvents has run.
 */
package com.valritix.android.featureroom.room_overlay

import com.google.firebase.perf.util.Optional
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.ImageBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.commonui.di.CommonShankModule.resourceUtils
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.extensions.getNullable
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.emotes.EmoteDisplayItem
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featurecommon.notification.NotificationsModule.inAppNotificationsViewModel
import com.valritix.android.featureroom.roomchat.PreviousMessageData
import com.valritix.android.featureroom.roomchat.RoomChatViewModelMapper
import com.valritix.android.featureroom.roomchat.UserMessageViewModel
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.event.model.ThemeModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.UserAvatarTappedEvent
import com.valritix.android.main.di.MainModule
import com.valritix.android.utils.DataUtils
import com.hr.EventBus
import com.hr.asFlowOf
import com.hr.analytics.Analytics
import com.hr.analytics.RoomVisitTracker
import com.hr.analytics.SessionTracker
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.MessageInAppNotification
import com.hr.models.ResourceImage
import com.hr.models.ScreenshotMode
import com.hr.models.ScreenshotRoute
import com.hr.models.TipToastInAppNotification
import com.hr.models.UriImage
import com.hr.models.notification.CoreNotification
import com.hr.models.room.RoomUserCount
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.navigation.Router
import com.hr.skypass.SkyPassService
import com.hr.spamdetected.SpamDetectedViewModel
import com.hr.ui.startergoals.UserFeatureModule.userFeatureService
import com.hr.voice.VoiceController
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import org.cocos2dx.lib.R
import java.util.concurrent.TimeUnit

/**
 * Bridges, trackers and services arrive through the internal constructor. Other collaborators are
 * reached through static accessors such as MainModule, BridgeModule, resourceUtils,
 * userFeatureService and inAppNotificationsViewModel.
 */
class RoomOverlayPresenter internal constructor(
    private val roomBridge: RoomBridge,
        private val chatBridge: ChatBridge,
        private val gameBridge: GameBridge,
        private val roomChatViewModelMapper: RoomChatViewModelMapper,
        private val localUserBridge: LocalUserBridge,
        private val eventBridge: EventBridge,
        private val sessionTracker: SessionTracker,
        private val roomVisitTracker: RoomVisitTracker,
        private val imageBridge: ImageBridge,
        private val dataUtils: DataUtils,
        private val router: Router,
        private val analytics: Analytics,
        private val voiceController: VoiceController,
        private val skyPassService: SkyPassService,
        private val eventBus: EventBus
) : BasePresenter<RoomOverlayContract.View>(), RoomOverlayContract.Presenter {

    /**
     * Holds the last design permission passed to roomConnected and starts as false. The
     * feature-configuration stream sends this stored value to the view again, so an update that
     * arrives before any room connects reports false.
     */
    private var canDesign = false
    /**
     * Written only by roomConnected, and only for an address that has an identifier but neither a
     * codename nor a display name.
     */
    private var localUserRoomId: String? = null
    /**
     * Written by roomConnected under the same address condition, and also by enterRoom after a
     * successful change, where it may be set to null.
     */
    private var currentRoomAddressId: String? = null
    private var currentRoomAddressCodename: String? = null
    /**
     * These three fields are packed into PreviousMessageData for each mapped chat message. Only
     * user messages advance them, and room changes put the sender back to empty and the timestamp
     * back to zero.
     */
    private var lastSenderId: String = ""
    private var lastWhisperTarget: String? = null
    private var lastMessageTimestamp = 0L

    /**
     * Opens the style submission view for the current theme if there is one; otherwise it uses the
     * next theme, and if neither exists it shows nothing.
     */
    private fun onEntryBotTapped(entityId: String) {
        // The zip waits for both theme lookups to finish. If either lookup fails, the error goes
        // to subscribeWithErrorLog and no view opens.
        Singles.zip(eventBridge.currentTheme(), eventBridge.nextTheme()) { current, next -> current to next }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                if (it.first !== ThemeModel.NULL) {
                    view?.showStyleSubmitView(entityId, it.first)
                } else if (it.second != ThemeModel.NULL) {
                    view?.showStyleSubmitView(entityId, it.second)
                }
            }
            .addTo(disposables)
    }

    /**
     * With a running theme this opens voting for it. Otherwise it passes the next theme's start
     * time to showNextThemeStarts, which posts a countdown line in local chat.
     */
    private fun onJudgeBotTapped(entityId: String) {
        Singles.zip(eventBridge.currentTheme(), eventBridge.nextTheme()) { current, next -> current to next }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                if (it.first != ThemeModel.NULL) {
                    view?.showStyleVotingView(entityId, it.first)
                } else {
                    showNextThemeStarts(entityId, it.second.startsAt)
                }
            }
            .addTo(disposables)
    }

    /**
     * Every call adds a new set of subscriptions to disposables, so calling it twice delivers each
     * event to the view twice.
     */
    override fun subscribeToEvents() {
        // The map step runs on the thread that emits the update. It stores the raw message in
        // chatBridge first, then builds PreviousMessageData from the fields before updating them,
        // so the mapper sees the message that came just before this one.
        ChatBridge.chatUpdateObservable
                .map {
                    chatBridge.addMessage(it)
                    val chatMessage = roomChatViewModelMapper.mapChatMessage(it,
                            PreviousMessageData(lastSenderId, lastMessageTimestamp, lastWhisperTarget))
                    // Non-user messages, such as system lines, leave the previous-message state
                    // unchanged for the next message.
                    if (chatMessage is UserMessageViewModel) {
                        lastSenderId = chatMessage.sender.userId
                        lastMessageTimestamp = chatMessage.timestamp
                        lastWhisperTarget = chatMessage.whisperReceiverUsername
                    }
                    chatMessage
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    view?.messageReceived(it)
                }
                .addTo(disposables)

        // For each room info, this looks up whether the owner allows design and then whether the
        // local user is spectating. subscribeOn moves that work to the io scheduler, and
        // roomConnected then runs on the main thread with all three values.
        RoomBridge.roomInfoSetObservable
            .concatMapSingle {
                // concatMapSingle runs these lookups one at a time, so results keep the order in
                // which room infos arrive.
                rxSingle { roomBridge.canDesignCurrentRoom(it.owner?.userId) }
                    .map { canDesign -> it to canDesign }
            }
            .concatMapSingle { (roomInfoModel, canDesign) ->
                rxSingle { roomBridge.isSpectating() }
                    .map { spectating -> Triple(roomInfoModel, canDesign, spectating) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (roomInfoModel, canDesign, spectating) ->
                roomConnected(
                    roomInfoModel = roomInfoModel,
                    canDesign = canDesign,
                    spectating = spectating
                )
            }
            .addTo(disposables)

        // A tapped avatar opens a mini profile carrying the user model and the NPC and spectator
        // flags.
        RoomBridge.avatarTappedEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { onAvatarTapped(it) }
                .addTo(disposables)

        // When roomAddressModel is null, enterRoom receives a null id and a null codename.
        roomBridge.roomRoutingObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    enterRoom(it.roomAddressModel?.identifier, it.roomAddressModel?.codename, it.asPlayer, it.deepLinkUrl)
                }
                .addTo(disposables)

        // A change to the user count or the spectator count triggers a fresh getRoomUserCount.
        // Because flatMapSingle may run these lookups at the same time, results can arrive in a
        // different order from their triggers, unlike the concatMapSingle chain above.
        Flowable.merge<Any>(
                NotificationBridge.roomUserCountObservable,
                NotificationBridge.roomSpectatorCountObservable,
                // emits once so the count is loaded right away
                Flowable.just(Any())
        )
                .flatMapSingle { rxSingle { roomBridge.getRoomUserCount() } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { members ->
                    val room = roomBridge.currentRoomItem ?: return@subscribeWithErrorLog
                    // Combines the fetched member count with the spectator and maximum counts of
                    // the current room item. If there is no current room item, the update is
                    // dropped.
                    view?.onRoomUserCountUpdated(RoomUserCount(members, room.spectatorCount, room.maxMemberCount.value))
                }
                .addTo(disposables)

        // A second source for the same view call: every non-null current room reports its own
        // member, spectator and maximum counts.
        roomBridge.currentRoom
                .filterNotNull()
                .asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    view?.onRoomUserCountUpdated(
                            RoomUserCount(it.memberCount.value, it.spectatorCount, it.maxMemberCount.value))
                }
                .addTo(disposables)

        StyleCoordinator.hitEntityObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { entity ->
                // tag 0 is the judge bot, tag 1 the entry bot
                when (entity.tag) {
                    0 -> onJudgeBotTapped(entity.entityId)
                    1 -> onEntryBotTapped(entity.entityId)
                }
            }
            .addTo(disposables)

        // throttleFirst lets the first event through and drops any others for the next two
        // seconds. For example, events at 0 s, 1 s and 2.5 s open the wheel at 0 s and at 2.5 s.
        GameBridge.showLuckyWheelObservable
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(::onShowLuckyWheelPopup)
                .addTo(disposables)

        // Uses the same two-second throttle, so repeated triggers open the rewarded-video screen
        // only once per window.
        GameBridge.showDailyVideoRewardObservable
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { view?.showDailyRewardedVideos() }
                .addTo(disposables)

        // Throttled the same way. The event's content is ignored, and showCashShop always pushes
        // the gold cash shop.
        GameBridge.showCashShopObservable
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(::showCashShop)
                .addTo(disposables)

        // Passes the hit entity's id and name to the prank view.
        PrankCoordinator.hitEntityObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.showPrankView(it.entityId, it.name) }
            .addTo(disposables)

        // Hands the whole hit entity to the donate view.
        DonateCoordinator.hitEntityObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.showDonateView(it) }
            .addTo(disposables)

        // Each low-energy event first fetches the item collection id, and the dialog is shown with
        // that id.
        DonateCoordinator.lowEnergyObservable
            .flatMapSingle { eventBridge.itemCollectionId() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.showLowEnergyDialog(it) }
            .addTo(disposables)

        // Forwards the furniture menu payload to the view unchanged.
        RoomBridge.showFurnitureMenuObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { view?.showFurnitureOptions(it) }
                .addTo(disposables)

        RoomBridge.hideFurnitureMenuObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { view?.hideFurnitureOptions() }
                .addTo(disposables)

        RoomBridge.dismissLoadingOnRoomLoadedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
            .addTo(disposables)

        // enterRoom also calls roomChanged after a successful switch.
        RoomBridge.roomLoadedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.roomChanged() }
            .addTo(disposables)

        // combineLatest emits nothing until the local user id has loaded; after that it pairs each
        // typing event with that id. Typing events from the local user are skipped, so only other
        // users' typing updates the indicator.
        ChatBridge.chatTypingEventObservable
                .combineLatest(
                        rxSingle { localUserBridge.getLocalUserId() }.toFlowable()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { (showChatBubble, user) ->
                    if (user != showChatBubble.entityId) {
                        view?.typingIndicatorUpdated(showChatBubble.name, showChatBubble.show)
                    }
                }
                .addTo(disposables)

        // Mirrors the app-wide loading state into the overlay's loading indicator.
        MainModule.loadingScreens().states
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { state ->
                view?.showAppLoading(state.showAppLoading)
            }
            .addTo(disposables)

        // Both this stream and the voice-time stream re-read all five voice flags through
        // updateVoiceData rather than using what they emit.
        roomBridge.voiceChannelUpdated
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                updateVoiceData()
            }
            .addTo(disposables)

        roomBridge.voiceTimeUpdated
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                updateVoiceData()
            }
            .addTo(disposables)

        // The invite timestamp is passed to the view as it arrives.
        roomBridge.invitedToSpeakChannel
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { timeStamp ->
                view?.invitedToSpeak(timeStamp)
            }
            .addTo(disposables)

        // Sky pass progress changes and campaign updates both rebuild the sidebar through
        // updateQuests.
        skyPassService.observeProgressUpdate()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { updateQuests() }
            .addTo(disposables)

        NotificationBridge.campaignUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { updateQuests() }
            .addTo(disposables)

        // On each feature configuration update, this re-sends the stored design permission and
        // refetches the active crew.
        userFeatureService()
            .featureConfigurationUpdates
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.updateDesignModeAvailability(canDesign)
                refreshData()
            }
            .addTo(disposables)

        BridgeModule.notificationBridge()
            .notificationFlow()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { notification ->
                showNotification(notification)
            }
            .addTo(disposables)

        // Listens for spam popup events on the app event bus and passes their seconds value to the
        // dialog.
        eventBus.asFlowOf<SpamDetectedViewModel.ShowSpamDetectedPopup>()
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                view?.showSpamDetectedDialog(event.seconds)
            }
            .untilCleared()
    }

    /**
     * Reads five voice flags at once and turns them into the button state. Single.fromCallable
     * asks voiceController on the thread that subscribes, which is the caller's thread.
     */
    private fun updateVoiceData() {
        Singles.zip(
            rxSingle { roomBridge.isLocalUserSpeaker() },
            rxSingle { roomBridge.isMuted() },
            rxSingle { localUserBridge.isMuted() },
            rxSingle { roomBridge.isVoiceActiveForCurrentRoom() },
            Single.fromCallable { voiceController.isInChannel() }
        ) { isSpeaker, isMuted, isMutedBySupport, isVoiceActive, isInChannel ->
            VoiceRoomData(isSpeaker, isMuted, isMutedBySupport, isVoiceActive, isInChannel)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Voice counts as enabled only when the room has voice active, the local user is a
                // speaker and is in the channel. The button shows muted if either the user or
                // support muted it; for example, isMuted false with isMutedBySupport true still
                // shows muted.
                val isVoiceEnabled = it.isVoiceActive && it.isSpeaker && it.isInChannel
                val isMuted = it.isMuted || it.isMutedBySupport
                view?.renderVoiceButton(isVoiceEnabled, isMuted)
            }
            .addTo(disposables)
    }

    /**
     * The editor-layer notification is ignored. A big tip shows a toast with the tipper and the
     * amount tipped.
     */
    private fun showNotification(notification: CoreNotification) {
        when (notification) {
            CoreNotification.AvatarEditorLayerReady -> Unit
            is CoreNotification.TipJarBigAmountTipped -> InAppNotifications.show(
                TipToastInAppNotification(
                    notification.tipper,
                    notification.amountTipped
                )
            )
        }
    }

    /**
     * Runs on the main thread for each room info, after both lookups in the subscribeToEvents
     * chain. It stores the permission, resets the chat sender and timestamp, passes the info to
     * the view, and then refreshes the voice button and design mode.
     */
    private fun roomConnected(
        roomInfoModel: RoomInfoModel,
        canDesign: Boolean,
        spectating: Boolean
    ) {
        this.canDesign = canDesign
        // Records the room id only for an address that has an identifier but neither a codename
        // nor a display name. Any other address leaves both id fields as they were.
        if (roomInfoModel.address.codename == null && roomInfoModel.address.displayName == null && roomInfoModel.address.identifier != null) {
            currentRoomAddressId = roomInfoModel.address.identifier
            localUserRoomId = roomInfoModel.address.identifier
        }
        lastSenderId = ""
        lastMessageTimestamp = 0L
        view?.onRoomInfoAvailable(roomInfoModel, canDesign, spectating)
        updateVoiceData()
        view?.updateDesignModeAvailability(canDesign)
    }

    /**
     * Hides the design option before the switch starts. After a successful change it stores the
     * requested id and codename, clears the chat state and tells the view; on failure the view
     * receives the error message, or an empty string if the message is null.
     */
    fun enterRoom(roomId: String?, roomCodename: String?, asPlayer: Boolean, deepLinkUrl: String?) {
        view?.hideDesignModeOption()
        CoreBridge.clLog("Changing room to: $roomId/$roomCodename")
        roomBridge.changeToRoom(roomId, roomCodename, asPlayer, deepLinkUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                {
                    CoreBridge.clLog("Changed room to: $roomId/$roomCodename")
                    currentRoomAddressId = roomId
                    currentRoomAddressCodename = roomCodename
                    lastSenderId = ""
                    lastMessageTimestamp = 0L
                    view?.roomChanged()
                },
                { view?.enterRoomError(it.message ?: "") }
            )
            .addTo(disposables)
    }

    /**
     * Null or empty text is dropped. A non-empty whisperPrefix sends the message down the whisper
     * path; otherwise the chat is counted with the visit tracker and sent publicly.
     */
    override fun sendChatMessage(message: String?, whisperPrefix: String) {
        if (message == null || message.isEmpty()) {
            return
        }

        if (whisperPrefix.isNotEmpty()) {
            sendWhisperMessage(message, whisperPrefix)
        } else {
            roomVisitTracker.vwChatSent()
            sendMessage(message)
        }
    }

    /**
     * Both the public and the whisper paths end here, and the text is sent exactly as given.
     */
    private fun sendMessage(message: String) {
        chatBridge.sendMessage(message)
        view?.messageSent()
    }

    private fun sendWhisperMessage(message: String, whisperPrefix: String) {
        // Drops the first character of the prefix; for example, "@alex" becomes "alex". The caller
        // guarantees the prefix is non-empty, so substring(1) has at least one character to skip.
        val userName = whisperPrefix.substring(1)
        // The room lookup runs off the calling thread; the result is handled on the main thread.
        rxSingle {
            val available = roomBridge.getUserIdForRoomUserName(userName) != null
            // The local username is fetched only when the target is not in the room, because only
            // the warning branch needs it.
            available to (if (available) null else localUserBridge.getLocalUsername())
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (isUsernameAvailable, localUsername) ->
                // A whisper is tracked only when it is sent to someone present.
                if (isUsernameAvailable) {
                    roomVisitTracker.whisperSent()
                    sendMessage(message)
                } else {
                    // No warning appears when the missing name is the local user's own, so
                    // whispering to yourself is silently dropped.
                    if (userName != localUsername) {
                        val messageNotification = (resourceUtils().getHrString(R.string.user_not_in_room, userName))
                        inAppNotificationsViewModel().show(
                            MessageInAppNotification(
                                ResourceImage(R.drawable.ic_warning_green),
                                messageNotification
                            )
                        )
                    }
                }
            }
            .addTo(disposables)
    }

    private fun onAvatarTapped(avatarTappedEvent: UserAvatarTappedEvent) {
        view?.showMiniProfile(avatarTappedEvent.userModel, avatarTappedEvent.isNpc, avatarTappedEvent.isSpectator)
    }

    /**
     * Each layer toggle subscribes to the bridge's result and ties it to disposables.
     */
    override fun showRoomLayer() {
        roomBridge.showRoomLayer().subscribeWithErrorLog().addTo(disposables)
    }

    override fun hideRoomLayer() {
        roomBridge.hideRoomLayer().subscribeWithErrorLog().addTo(disposables)
    }

    /**
     * Converts the time left to whole seconds, truncating any fraction. For example, a start
     * 90,500 ms from now gives 90 seconds, which is formatted in the concise style and posted to
     * local chat from the entity.
     */
    private fun showNextThemeStarts(entityId: String, startsAt: Long) {
        val timeToStart = TimeUnit.MILLISECONDS.toSeconds(startsAt - System.currentTimeMillis())
        val nextThemeDate = DateUtils.timeLeftString(timeToStart.toInt(), DateUtils.TimeDisplayFormat.CONCISE)
        roomBridge.showLocalChat(entityId, resourceUtils().getHrString(R.string.next_theme_starts_in, nextThemeDate))
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Zips sky pass progress, the sky pass configuration and the campaigns. The first two are
     * wrapped in Optional because RxJava 2 Singles cannot emit null, and an absent value becomes
     * an empty Optional.
     */
    override fun updateQuests() {
        Singles.zip(
            rxSingle { Optional.fromNullable(skyPassService.getCurrentProgress()) },
            rxSingle { Optional.fromNullable(skyPassService.getCurrentSkyPassConfiguration()) },
            gameBridge.getCampaigns()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (currentProgress, currentSkyPass, campaignList) ->
                    updateSidebar(currentProgress, currentSkyPass, campaignList)
                },
                { }
            )
            .addTo(disposables)
    }

    /**
     * The sky pass is shown only when a configuration exists and the first campaign has a sky pass
     * campaign model. Otherwise the first campaign is shown, and an empty list shows nothing.
     */
    private fun updateSidebar(
        currentProgress: Optional<SkyPassProgress>,
        currentSkyPass: Optional<SkyPass>,
        campaignList: List<CampaignModel>
    ) {
        if (currentSkyPass.isAvailable && campaignList.firstOrNull()?.skyPassCampaignModel != null) {
            // True unless the progress exists and reports every reward collected; missing progress
            // therefore counts as uncollected.
            val hasUncollected = currentProgress.getNullable()?.allRewardsCollected != true
            view?.updateSkyPass(hasUncollected, currentSkyPass.get()!!)
        } else {
            campaignList.firstOrNull()?.let { view?.updateCampaign(it) }
        }
    }

    private fun onShowLuckyWheelPopup(event: Any?) {
        view?.showLuckyWheel()
    }

    /**
     * The event is ignored; this always opens the cash shop for gold with the flag set to true.
     */
    private fun showCashShop(event: Any?) {
        router.push(CashShopRoute(Currency.Gold, true))
    }

    /**
     * The initial load and refreshData both do the same thing: fetch the active crew.
     */
    override fun fetchInitialData() {
        fetchCrew()
    }

    /**
     * Fetches the crew on the io scheduler and shows it on the main thread.
     */
    private fun fetchCrew() {
        localUserBridge.getActiveCrew()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { crew ->
                view?.showActiveCrew(crew)
            }
            .addTo(disposables)
    }

    override fun refreshData() {
        fetchCrew()
    }

    /**
     * Records an emote play with the visit tracker.
     */
    override fun emoteSelected(emote: EmoteDisplayItem) {
        roomVisitTracker.emotePlayed()
    }

    override fun centerCameraOnLocalAvatar() {
        roomBridge.centerCameraOnLocalAvatar(0f, 0f, 0f)
                .subscribeWithErrorLog { }
                .addTo(disposables)
    }

    /**
     * Captures the room, saves the image to temporary local storage in the map step, and opens the
     * screenshot screen with that file's URI as a string.
     */
    override fun takeScreenshot() {
        rxSingle { imageBridge.takeScreenshot() }
            .map { dataUtils.saveTempImageToLocalStorage(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { router.push(ScreenshotRoute(UriImage(it.toString()), null, ScreenshotMode.RoomScreenshot)) }
            .addTo(disposables)
    }

    /**
     * Reads the current mute state, writes the opposite, and then rebuilds the button from all
     * five voice flags instead of trusting the toggled value.
     */
    override fun voiceChatClicked() {
        rxSingle { roomBridge.isMuted() }
            .flatMap { isMuted ->
                rxCompletable { roomBridge.setMuted(!isMuted) }
                    .toSingleDefault(!isMuted)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                updateVoiceData()
            }
            .addTo(disposables)
    }

    /**
     * The view is told the invite was accepted only after the bridge call completes.
     */
    override fun acceptSpeakerInvite() {
        rxCompletable { roomBridge.acceptSpeakerInvite() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.speakerInviteAccepted()
            }
            .addTo(disposables)
    }

    /**
     * Only forwards the tip jar id to the view.
     */
    override fun routeToTipJar(tipJarId: String) {
        view?.showTipJar(tipJarId)
    }

    /**
     * Holds the five voice flags that updateVoiceData reads; equals, hashCode and toString compare
     * and print all five fields.
     */
    class VoiceRoomData(
        val isSpeaker: Boolean,
        val isMuted: Boolean,
        val isMutedBySupport: Boolean,
        val isVoiceActive: Boolean,
        val isInChannel: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VoiceRoomData) return false

            if (isSpeaker != other.isSpeaker) return false
            if (isMuted != other.isMuted) return false
            if (isMutedBySupport != other.isMutedBySupport) return false
            if (isVoiceActive != other.isVoiceActive) return false
            if (isInChannel != other.isInChannel) return false

            return true
        }

        /**
         * Combines the flags in field order with the 31 multiplier. With every flag true the
         * result goes 1, 32, 993, 30784, 954305.
         */
        override fun hashCode(): Int {
            var result = if (isSpeaker) 1 else 0
            result = 31 * result + (if (isMuted) 1 else 0)
            result = 31 * result + (if (isMutedBySupport) 1 else 0)
            result = 31 * result + (if (isVoiceActive) 1 else 0)
            result = 31 * result + (if (isInChannel) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "VoiceRoomData(isSpeaker=$isSpeaker, isMuted=$isMuted, isMutedBySupport=$isMutedBySupport, isVoiceActive=$isVoiceActive, isInChannel=$isInChannel)"
        }
    }
}
