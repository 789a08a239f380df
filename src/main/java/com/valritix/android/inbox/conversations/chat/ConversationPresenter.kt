/*
 * Runs a chat screen between the local user and one or more other users. It finds or creates the
 * conversation, loads and pages its messages into a ConversationScreenViewModel, appends live and
 * locally built messages, and drives a two-party item trade with its lock, accept and collect
 * steps. Streams from InboxBridge, FetchConversationMessagesHelper and the other bridges are
 * mapped by ConversationMessageViewModelMapper, observed on the main thread, and then stored in
 * the shared viewModel and tradeModel fields before the view is told. A screen starts through one
 * of the startWith methods, which end up in commonInit to subscribe to pushed messages, trade
 * updates, notifications and tips. Trade actions also adjust the local inventory through
 * localUserBridge.consume, so server and local state change together.
 */
package com.valritix.android.inbox.conversations.chat

import android.util.Log
import com.giphy.sdk.core.models.Media
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.bridge.mapper.toTipModel
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.extensions.gameItemKey
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.valritix.android.featurecommon.notification.NotificationObserver
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.ConversationType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.inbox.model.TipModel
import com.valritix.android.jmodel.inbox.model.TradeChangeModel
import com.valritix.android.jmodel.inbox.model.TradeModel
import com.valritix.android.jmodel.inbox.model.TraderState
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.analytics.Analytics
import com.hr.analytics.CollectedTrade
import com.hr.analytics.TradeActionType
import com.hr.analytics.UpdatedTrade
import com.hr.analytics.RoomVisitTracker
import com.hr.models.MessageType
import com.hr.models.Tip
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource
import com.hr.room.SendRoomInviteService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.runBlocking
import org.bson.types.ObjectId
import org.cocos2dx.lib.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * mainThreadScheduler is used only for message page fetches and for joining or leaving a
 * conversation; every other stream switches to AndroidSchedulers.mainThread() directly.
 */
class ConversationPresenter(
    private val mainThreadScheduler: Scheduler,
    private val fetchConversationMessagesHelper: FetchConversationMessagesHelper,
    private val inboxBridge: InboxBridge,
    private val localUserBridge: LocalUserBridge,
    private val conversationMessageViewModelMapper: ConversationMessageViewModelMapper,
    private val gameBridge: GameBridge,
    private val userBridge: UserBridge,
    private val resourceUtils: ResourceUtils,
    private val analytics: Analytics,
    private val roomVisitTracker: RoomVisitTracker,
    private val tipSentChannel: MutableSharedFlow<Tip>,
    private val sendRoomInviteService: SendRoomInviteService
) : BasePresenter<ConversationContract.View>(), ConversationContract.Presenter, NotificationObserver {

    /**
     * Starts as EMPTY, and many methods compare against EMPTY to tell whether a conversation
     * exists yet. Full fetches replace it, while updateViewModelWithNewMessage appends to its
     * messages list in place.
     */
    var viewModel: ConversationScreenViewModel = ConversationScreenViewModel.EMPTY

    /**
     * Kept so that a conversation created later by a send or trade action gets the same source the
     * screen was opened with.
     */
    private var source: ConversationSource = ConversationSource.Other
    /**
     * Set by fetchingData when a page request starts and cleared by dataFetched when its result is
     * handled; exposed to the view through isLoading().
     */
    private var isLoading = false
    private var isFirstPageLoaded = false
    /**
     * True while a "typing" update has been sent and not yet cleared; it stops each keystroke from
     * sending another update.
     */
    private var isTyping = false
    /**
     * Seven-second timer that clears the typing indicator; it is disposed when the indicator is
     * cleared earlier by hand.
     */
    private var typingTimeoutTask: Disposable = Disposables.empty()
    /**
     * Replaced each time a message page result arrives, so the previous subscription is disposed
     * first to avoid stacking listeners.
     */
    private var typingIndicatorDisposable: Disposable = Disposables.empty()
    /**
     * One-shot value: reportMessageSent reports it with the next message sent and then sets it
     * back to null.
     */
    private var storefrontSource: StorefrontSource? = null
    /**
     * Last known trade with the partner; EMPTY means there is no open trade. showTradeState
     * compares it with a fetched model to detect a trade the partner cancelled.
     */
    private var tradeModel: TradeModel = TradeModel.EMPTY
    private var tradeCancelled = false
    /**
     * Set to true by each user action that changes the trade and reset by startTrackingTrade.
     */
    private var tradeUpdated = false

    /**
     * Builds a message-less view model when no conversation exists yet. The local profile and the
     * other users' profiles are fetched in parallel and zipped. The users are keyed by userId, and
     * those keys later become the recipients in createConversation and the partner fallback in
     * getPartnerUserId. runBlocking blocks the calling thread until the local id is known.
     */
    private fun fetchDataForEmptyConversation(userIds: Array<String>) {
        Singles.zip(
                userBridge.fetchUserProfileWithUserId(runBlocking { localUserBridge.getLocalUserId() }),
                userBridge.fetchUsersWithUserIds(userIds)
        ) { me, users -> conversationMessageViewModelMapper.mapToViewModels(emptyList(), users.associateBy { it.userId }, ConversationModel.EMPTY, me.userStatus.user, false) }
                .observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorLog { viewModel = it; view?.render(it) }.addTo(disposables)
    }

    override fun inviteToRoom() {
        // With an existing conversation the invite goes out at once. Otherwise the conversation is
        // created first and onConversationCreated sends the invite once it exists.
        if (viewModel.conversation != ConversationModel.EMPTY) {
            doSendRoomInvite(viewModel.conversation.conversationId)
        } else {
            createConversation(viewModel.users.keys.toTypedArray(), "", MessageType.RoomInvite, source)
        }

        // Runs as soon as the send is started, without waiting for the invite or the new
        // conversation to succeed.
        reportMessageSent()
    }

    /**
     * Appends the item to my offer list and sends the whole list as my offer. Only after the
     * server accepts it is the item consumed from local inventory with the flag false; removal and
     * cancel make the same call with the flag true. The returned trade is passed through
     * toSingleDefault to onItemAddedToTrade.
     */
    override fun itemAddedToTrade(gameItemModel: GameItemModel) {
        tradeUpdated = true
        val tradeOffers = tradeModel.getTradeOffers(viewModel.me.userId)
        tradeOffers.add(gameItemModel)
        inboxBridge.updateTradeWithOffer(getPartnerUserId(), tradeOffers.toTypedArray())
                .flatMap { localUserBridge.consume(gameItemModel.type, false, gameItemModel.gameItemId, gameItemModel.amount, false, gameItemModel.itemMetadata, gameItemModel.petInfo).toSingleDefault(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onItemAddedToTrade, this::onItemAddToTradeError)
                .addTo(disposables)

        // Sent when the request starts, whatever the outcome.
        analytics.send(UpdatedTrade(TradeActionType.ADD_ITEM))
    }

    /**
     * Finds the offer by item id and its old amount, then replaces it. Example: offers [A x3, B
     * x1] with A changed from 3 to 5 match index 0 and become [A x5, B x1]. If nothing matches,
     * the unchanged list is sent.
     */
    override fun itemQuantityUpdated(gameItemModel: GameItemModel, amountBefore: Int) {
        tradeUpdated = true
        val tradeOffers = tradeModel.getTradeOffers(viewModel.me.userId)
        val changedItemIndex = tradeOffers.indexOfFirst { it.gameItemId == gameItemModel.gameItemId && it.amount == amountBefore }
        if (changedItemIndex != -1) {
            tradeOffers[changedItemIndex] = gameItemModel
        }
        // On success, updateLocalItemQuantity moves the inventory difference and then hands the
        // trade to onItemAddedToTrade.
        inboxBridge.updateTradeWithOffer(getPartnerUserId(), tradeOffers.toTypedArray())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog({ updateLocalItemQuantity(gameItemModel, amountBefore, it) }, this::onItemAddToTradeError)
                .addTo(disposables)

        analytics.send(UpdatedTrade(TradeActionType.ADD_ITEM))
    }

    /**
     * Matches on gameItemKey and amount together, so only an offer with the same amount as the
     * model passed in is removed, and only the first such match.
     */
    override fun itemRemovedFromTrade(gameItemModel: GameItemModel) {
        val tradeOffers = tradeModel.getTradeOffers(viewModel.me.userId)
        val changedItemIndex = tradeOffers.indexOfFirst { it.gameItemKey() == gameItemModel.gameItemKey() && it.amount == gameItemModel.amount }
        if (changedItemIndex != -1) {
            tradeOffers.removeAt(changedItemIndex)
        }
        // After the server accepts the smaller offer list, the item is consumed with the flag
        // true, the same flag the cancel path uses for my offered items.
        inboxBridge.updateTradeWithOffer(getPartnerUserId(), tradeOffers.toTypedArray())
                .flatMap { localUserBridge.consume(gameItemModel.type, false, gameItemModel.gameItemId, gameItemModel.amount, true, gameItemModel.itemMetadata, gameItemModel.petInfo).toSingleDefault(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onItemAddedToTrade, this::onItemAddToTradeError)
                .addTo(disposables)

        analytics.send(UpdatedTrade(TradeActionType.REMOVE_ITEM))
    }

    override fun sendGifMessage(gifMedia: Media) {
        // Only the fixed-width rendition is used; if it has no URL, nothing is sent.
        gifMedia.images.fixedWidth?.gifUrl?.let {
            if (viewModel.conversation != ConversationModel.EMPTY) {
                doSendGif(it, viewModel.conversation.conversationId)
            } else {
                // The URL travels in the message argument, but createConversation sends empty
                // content for Image; the GIF is sent by onConversationCreated once the
                // conversation exists.
                createConversation(viewModel.users.keys.toTypedArray(), it, MessageType.Image, source)
            }
        }
    }

    override fun sendMessageClicked(messageText: String) {
        // Blank or whitespace-only text is ignored, and no send is reported for it.
        if (messageText.isNotBlank()) {
            if (viewModel.conversation != ConversationModel.EMPTY) {
                sendChatMessage(messageText)
            } else {
                createConversation(viewModel.users.keys.toTypedArray(), messageText, MessageType.Text, source)
            }

            reportMessageSent()
        }
    }

    /**
     * Picks the first conversation member who is not the local user, e.g. members [me, B, C] give
     * B. Before a conversation exists it falls back to the first key of viewModel.users. An empty
     * string means no partner is known, and isTradePossible and startTradeClicked check for it.
     */
    private fun getPartnerUserId(): String {
        return viewModel.conversation.memberIds.firstOrNull { it != viewModel.me.userId }
                ?: viewModel.users.entries.firstOrNull()?.key
                ?: ""
    }

    override fun startWithConversationId(conversationId: String, source: ConversationSource) {
        this.source = source
        // commonInit is not called here; it runs in startWithConversationModel once the
        // conversation has been found.
        fetchConversationAndStart(conversationId, source)
    }

    private fun fetchConversationAndStart(conversationId: String, source: ConversationSource) {
        this.source = source
        // Tries the local copy first and then the network. The filter drops EMPTY, and
        // firstOrError stops after the first real model, so the network fetch is only subscribed
        // when no local copy exists. If both give EMPTY, the error is only logged and the screen
        // does not start.
        Single.concat(
                Single.fromCallable { inboxBridge.findLocalConversation(conversationId) ?: ConversationModel.EMPTY },
                inboxBridge.fetchConversation(conversationId)
        )
                .filter { it != ConversationModel.EMPTY }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { ::startWithConversationModel.invoke(it, source) }
                .addTo(disposables)
    }

    /**
     * Entry point when the conversation is known; the other start paths reach it or share its
     * steps.
     */
    override fun startWithConversationModel(conversationModel: ConversationModel, source: ConversationSource) {
        this.source = source

        // An unread conversation clears its badge, and joined and unjoined conversations use
        // separate badge counters.
        if (conversationModel.unreadCount > 0) {
            if (conversationModel.joined) {
                ActivityBadgeRepository.readConversation()
            } else {
                ActivityBadgeRepository.readUnjoinedConversation()
            }
        }

        fetchConversationMessages(conversationModel, initialDataFetch = true, startedWithExistingConversation = true)
        commonInit()
        reportConversationPresented(conversationModel, source)
    }

    private fun reportConversationPresented(conversationModel: ConversationModel, source: ConversationSource) {
        // Analytics are sent only for a real conversation; an EMPTY result from a lookup is not
        // reported.
        if (conversationModel != ConversationModel.EMPTY) {
            val type = conversationModel.conversationType.toAnalyticsType()
            inboxBridge.directMessagesPresented(type, conversationModel.conversationId, source);
        }
    }

    /**
     * commonInit runs at once, before the lookup finishes. Pushed messages are filtered against
     * the current viewModel conversation id when they arrive, so until a conversation loads they
     * are compared with EMPTY's id.
     */
    override fun startWithUserIds(userIds: Array<String>, text: String?, source: ConversationSource) {
        findExistingConversation(userIds, source)
        commonInit()
    }

    /**
     * Looks up the conversation whose members are the given users plus the local user; the lookup
     * may yield EMPTY, which onExistingConversation handles.
     */
    private fun findExistingConversation(userIds: Array<String>, source: ConversationSource) {
        // This subscription is added to disposables, so detaching the view cancels it.
        rxSingle { localUserBridge.getLocalUserId() }
                .flatMap { inboxBridge.findConversation(userIds.toList() + it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { ::onExistingConversation.invoke(it, userIds, source) }
                .addTo(disposables)
    }

    private fun onExistingConversation(conversationModel: ConversationModel, userIds: Array<String>, source: ConversationSource) {
        reportConversationPresented(conversationModel, source)

        // With no conversation, only profiles are loaded; the conversation is created later by the
        // first send.
        if (conversationModel == ConversationModel.EMPTY) {
            fetchDataForEmptyConversation(userIds)
        } else {
            fetchConversationMessages(conversationModel, initialDataFetch = true, startedWithExistingConversation = false)
        }
    }

    /**
     * The message, trade and notification subscriptions here all depend on viewModel, so they
     * follow its current conversation rather than the one present when they were made.
     */
    private fun commonInit() {
        subscribeToNewMessages()
        subscribeToTradeUpdate()
        // Registered so that shouldShowNotification can suppress notifications for the open
        // conversation; detachView unregisters it.
        NotificationCenter.instance.addNotificationObserver(this)

        subscribeToLocalTippingMessages()
    }

    /**
     * Each Tip emitted into the shared flow is shown as a local message, and the subscription
     * lasts until the view detaches.
     */
    private fun subscribeToLocalTippingMessages() {
        tipSentChannel
                .asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    showLocalTipMessage(it.toTipModel())
                }
                .untilDetached()
    }

    /**
     * The payload is a string map: the presence of the "show" key means show and its absence means
     * hide. A missing sender name becomes an empty string. Updates for other conversations are
     * ignored.
     */
    private fun subscribeToTypingIndicatorUpdate() {
        typingIndicatorDisposable.dispose()
        typingIndicatorDisposable = NotificationBridge.typingIndicatorObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    val showIndicator = it.containsKey("show")
                    val conversationId = it["conversationId"]
                    val senderName = it["senderName"] ?: ""
                    if (conversationId == viewModel.conversation.conversationId) {
                        view?.typingIndicatorUpdated(senderName, showIndicator)
                    }
                }.addTo(disposables)
    }

    private fun createConversation(userIds: Array<String>, message: String, type: MessageType, source: ConversationSource) {
        // For an image the URL is not used as the first message content, because doSendGif sends
        // it after creation.
        val content = when (type) {
            MessageType.Image -> ""
            else -> message
        }
        // The local user is listed first, followed by the given users. A failure closes the screen
        // through onConversationFindError.
        rxSingle { localUserBridge.getLocalUserId() }.flatMap { inboxBridge.createConversation(listOf(it) + userIds, type.toBridge(), content, source) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog({ ::onConversationCreated.invoke(it, message, type, source) }, this::onConversationFindError)
                .addTo(disposables)
    }

    /**
     * Loads the new conversation's messages and only then, in the callback, sends a pending GIF or
     * room invite. Text was already sent as the creation content, and the Trade type needs no
     * follow-up here.
     */
    private fun onConversationCreated(conversationModel: ConversationModel, message: String, type: MessageType, source: ConversationSource) {
        reportConversationPresented(conversationModel, source)
        fetchConversationMessages(conversationModel, initialDataFetch = true, startedWithExistingConversation = true, callback = {
            // the first gif or room invite can only be sent once the conversation exists
            when (type) {
                MessageType.Image -> doSendGif(message, conversationModel.conversationId)
                MessageType.RoomInvite -> doSendRoomInvite(conversationModel.conversationId)
                else -> {
                }
            }
        })
    }

    /**
     * Used when creating a conversation fails; the screen is closed because there is nothing to
     * show.
     */
    internal fun onConversationFindError(error: Throwable) {
        error.printStackTrace()
        view?.closeScreen()
    }

    override fun detachView() {
        // Unregistered before the base class detaches, so no further notification checks reach
        // this presenter.
        NotificationCenter.instance.removeNotificationObserver(this)
        super.detachView()
    }

    override fun shouldShowNotification(notificationId: String): Boolean {
        // Returning false hides notifications for the conversation on screen; every other
        // conversation's notifications are shown.
        return notificationId != viewModel.conversation.conversationId
    }

    /**
     * Fetches the newest page, using an empty message id as the anchor, maps it with the members
     * and the local user, and applies it on mainThreadScheduler. The callback runs only after
     * onFetchConversationMessagesResult has stored the new viewModel, so follow-up sends see the
     * new conversation id.
     */
    private fun fetchConversationMessages(
            conversationModel: ConversationModel,
            initialDataFetch: Boolean = true,
            startedWithExistingConversation: Boolean,
            callback: () -> Unit = {}
    ) {
        fetchingData()
        fetchConversationMessagesHelper
                .fetch(FetchConversationMessagesHelper.Request(conversationModel, ""))
                .map { conversationMessageViewModelMapper.mapToViewModels(it.messages, it.members, it.conversation, it.me, startedWithExistingConversation) }
                .observeOn(mainThreadScheduler)
                .subscribeWithErrorLog({
                    ::onFetchConversationMessagesResult.invoke(it, initialDataFetch)
                    callback()
                }, this::onFetchConversationMessagesError)
                .addTo(disposables)
    }

    override fun loadMoreMessages() {
        // New messages are appended at the end, so the first MessageViewModel is the oldest loaded
        // message and its id anchors the next older page. With no message or an empty id, nothing
        // is fetched.
        viewModel.messages.filterIsInstance<MessageViewModel>().firstOrNull()?.messageModel?.messageId.let {
            val messageId = it ?: ""
            if (messageId.isNotEmpty()) {
                fetchMoreMessages(messageId)
            }
        }
    }

    /**
     * Typing indicators are resubscribed because the conversation id they filter on may have
     * changed.
     */
    private fun onFetchConversationMessagesResult(conversationScreenViewModel: ConversationScreenViewModel, initialDataFetch: Boolean) {
        viewModel = conversationScreenViewModel
        subscribeToTypingIndicatorUpdate()
        dataFetched()

        // An initial fetch fully renders the screen and loads trade data once; a reload only
        // re-renders the message list.
        if (initialDataFetch) {
            view?.render(conversationScreenViewModel, !initialDataFetch)
            fetchInitialTradeData()
        } else {
            view?.renderMessages(conversationScreenViewModel.messages, true)
        }
    }

    /**
     * Fetch errors are only logged.
     */
    internal fun onFetchConversationMessagesError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * The map step appends each message to viewModel before the switch to the main thread, so it
     * runs on whatever thread the bridge emits on.
     */
    private fun subscribeToNewMessages() {
        InboxBridge.messageRetrievalObservable
                .filter { it.conversation.conversationId == viewModel.conversation.conversationId }
                .map { updateViewModelWithNewMessage(it.conversation.lastMessage, it.sender) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::renderNewMessage, this::onNewMessageReceiveError)
                .addTo(disposables)
    }

    /**
     * Every trade update is handled, whatever trade it concerns, and each one triggers a fresh
     * trade fetch and a message reload.
     */
    private fun subscribeToTradeUpdate() {
        InboxBridge.tradeUpdateObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onTradeUpdated, this::onTradeUpdateError)
                .addTo(disposables)
    }

    /**
     * The pushed model is not used; the current trade is fetched again from the server instead.
     */
    internal fun onTradeUpdated(tradeModel: TradeModel) {
        fetchFreshTradeState()
        reloadData()
    }

    internal fun onTradeUpdateError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * The mapper receives the previous message (the last list item if it is a MessageViewModel,
     * otherwise MessageModel.EMPTY) and whether the sender is the local user. The same viewModel
     * instance is returned after the in-place append.
     */
    private fun updateViewModelWithNewMessage(newMessageModel: MessageModel, userModel: UserModel): ConversationScreenViewModel {
        viewModel.messages.add(
                conversationMessageViewModelMapper.mapToConversationMessageViewModel(
                        newMessageModel,
                        userModel,
                        viewModel.messages.lastOrNull().let { (it as? MessageViewModel)?.messageModel ?: MessageModel.EMPTY },
                        userModel.userId == viewModel.me.userId
                )
        )

        return viewModel
    }

    internal fun onNewMessageReceiveError(error: Throwable) {
        error.printStackTrace()
    }

    private fun sendChatMessage(text: String) {
        // The server's copy of the sent message is appended as the local user's own message.
        inboxBridge.sendChatMessage(text, viewModel.conversation.conversationId)
                .map { updateViewModelWithNewMessage(it, viewModel.me) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::renderNewMessage, this::onChatMessageSendError)
                .addTo(disposables)
    }

    /**
     * Shows a tip the local user sent as a message built on the client without a server round
     * trip. Its id is the hex form of an ObjectId made from the current time. An anonymous tip
     * gets empty content; otherwise the content is a localized string. runBlocking waits for the
     * local user id on the calling thread.
     */
    private fun showLocalTipMessage(tipModel: TipModel) {
        val senderId = runBlocking { localUserBridge.getLocalUserId() }
        val messageId = ObjectId(Date()).toHexString()
        val content = if (tipModel.isAnonymous) "" else resourceUtils.getString(R.string.you_got_a_tip)
        renderNewMessage(updateViewModelWithNewMessage(MessageModel(
                messageId,
                content,
                senderId,
                com.valritix.android.jmodel.inbox.model.MessageType.MessageType_Tip,
                "", "", "", "", "",
                false,
                null,
                emptyArray<TradeChangeModel>(),
                tipModel,
                null
        ), viewModel.me))
    }

    /**
     * Counts a direct message for room visit tracking. The storefront source is reported with the
     * first send after it was set and is cleared before the report goes out.
     */
    private fun reportMessageSent() {
        roomVisitTracker.dmSent();

        storefrontSource?.let {
            storefrontSource = null
            inboxBridge.sentStorefrontOffer(getPartnerUserId(), it)
        }
    }

    internal fun renderNewMessage(updatedViewModel: ConversationScreenViewModel) {
        view?.newMessageAdded(updatedViewModel)
    }

    internal fun onChatMessageSendError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Cases are checked in order. An open trade panel is closed. A direct chat with no
     * conversation yet creates one with the first known user, and onConversationCreated does
     * nothing further for the Trade type. Otherwise the panel opens with the cached trade when
     * trading is possible.
     */
    override fun openTradeClicked(isTradeVisible: Boolean) {
        when {
            isTradeVisible -> {
                view?.hideTrade()
            }
            viewModel.isConversationCreated().not() && viewModel.isDirectConversation -> {
                createConversation(arrayOf(viewModel.users.keys.first()), "", MessageType.Trade, source)
            }
            isTradePossible(viewModel.conversation) -> {
                view?.collapseKeyboard()
                // The cached model is passed as the fetched one as well, so the cancellation
                // branch cannot fire; an EMPTY model shows the empty trade state.
                showTradeState(tradeModel)
                view?.showTrade()
            }
            else -> {
                Log.e("ConversationPresenter", "Trade not possible")
            }
        }
    }

    /**
     * Renders the fetched trade through showTradeState, unlike fetchInitialTradeData, which only
     * caches it.
     */
    private fun fetchFreshTradeState() {
        if (isTradePossible(viewModel.conversation).not()) return

        inboxBridge.getTrade(getPartnerUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onTradeFetched, this::onTradeFetchError)
                .addTo(disposables)
    }

    /**
     * Runs after the first message page, storing the current trade without touching the view until
     * the user opens the trade.
     */
    private fun fetchInitialTradeData() {
        if (isTradePossible(viewModel.conversation).not()) return

        inboxBridge.getTrade(getPartnerUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::initialTradeDataFetched, this::onTradeFetchError)
                .addTo(disposables)
    }

    internal fun initialTradeDataFetched(initialTradeModel: TradeModel) {
        tradeModel = initialTradeModel
    }

    internal fun onTradeFetched(fetchedTradeModel: TradeModel) {
        showTradeState(fetchedTradeModel)
    }

    /**
     * Compares the cached trade with the fetched one before overwriting it. Non-empty then EMPTY
     * means the trade was cancelled, and both EMPTY shows the empty state. viewModel.users must
     * contain the partner id, because the name lookups use !!.
     */
    private fun showTradeState(fetchedTradeModel: TradeModel) {
        tradeCancelled = false

        // check if trade was cancelled
        if (tradeModel != TradeModel.EMPTY && fetchedTradeModel == TradeModel.EMPTY) {
            tradeCancelled = true
            view?.hideTrade()
        } else if (tradeModel == TradeModel.EMPTY && fetchedTradeModel == TradeModel.EMPTY) {
            view?.showEmptyTradeState()
            view?.hideLockIcons()
        } else {
            view?.showLockIcons()
        }

        tradeModel = fetchedTradeModel

        if (fetchedTradeModel == TradeModel.EMPTY) {
            // With no trade, both sides render as NONE with no items, and the method stops before
            // any button logic runs.
            view?.renderTrade(TraderState.TraderState_NONE, viewModel.me.name, emptyList(), TraderState.TraderState_NONE, viewModel.users[getPartnerUserId()]!!.name, emptyList(), false)
            return
        } else {
            view?.hideStartTradeButton()
        }

        val currentUserId = viewModel.me.userId
        // Each side's state is chosen by matching its id against traderOneId; any other id is
        // given the trader two state.
        val currentUserTrader = if (currentUserId == fetchedTradeModel.traderOneId) fetchedTradeModel.traderOneState else fetchedTradeModel.traderTwoState
        val partnerUserTrader = if (getPartnerUserId() == fetchedTradeModel.traderOneId) fetchedTradeModel.traderOneState else fetchedTradeModel.traderTwoState
        val myTradeItems = fetchedTradeModel.getTradeOffers(currentUserId)
        val partnerTradeItems = fetchedTradeModel.getTradeOffers(getPartnerUserId())

        // update buttons
        when {
            currentUserTrader == TraderState.TraderState_NONE -> view?.updateTradeButton(R.string.lock, true, isEnabled = true)
            else -> view?.updateTradeButton(R.string.unlock, false, isEnabled = true)
        }
        view?.toggleCancelButtonVisibility(true)

        // update lock icon indicators
        view?.updateMyLockImage(currentUserTrader)
        view?.updatePartnerLockImage(partnerUserTrader)

        // confirm is shown once I have locked and the partner has locked or accepted
        if (currentUserTrader == TraderState.TraderState_Locked && (partnerUserTrader == TraderState.TraderState_Locked || partnerUserTrader == TraderState.TraderState_Accepted)) {
            view?.updateTradeButton(R.string.confirm, true, isEnabled = true)
        }

        // Waiting - I have accepted, the partner has not yet
        if (currentUserTrader == TraderState.TraderState_Accepted && partnerUserTrader != TraderState.TraderState_Accepted) {
            // Me Accepted with partner Collected meets both this check and the next one, so the
            // button reads waiting and disabled, the cancel button is hidden, and
            // showCollectButton(false) is called.
            view?.updateTradeButton(R.string.waiting, false, isEnabled = false)
        }

        // both have accepted
        if (currentUserTrader == TraderState.TraderState_Accepted && (partnerUserTrader == TraderState.TraderState_Accepted || partnerUserTrader == TraderState.TraderState_Collected)) {
            view?.toggleCancelButtonVisibility(false)
            view?.showCollectButton(false)
        }

        // I have collected
        if (currentUserTrader == TraderState.TraderState_Collected) {
            view?.toggleCancelButtonVisibility(false)
            view?.showCollectButton(true)
        }

        // Trade both sides are collected and it closes
        if (currentUserTrader == TraderState.TraderState_Collected && partnerUserTrader == TraderState.TraderState_Collected) {
            view?.hideTrade()
            // The trade is treated as closed once both sides have collected; the render below
            // still shows the items just fetched.
            tradeModel = TradeModel.EMPTY
        }

        // show new trade data
        view?.renderTrade(currentUserTrader, viewModel.me.name, myTradeItems, partnerUserTrader, viewModel.users[getPartnerUserId()]!!.name, partnerTradeItems, true)
    }

    internal fun onTradeFetchError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Trading needs a direct conversation and a known partner id.
     */
    private fun isTradePossible(conversation: ConversationModel) =
            conversation.conversationType == ConversationType.ConversationType_Direct &&
                    getPartnerUserId().isNotEmpty()

    override fun cancelTradeClicked() {
        tradeUpdated = true
        // After the server cancels, each item in my cached offer list is consumed with the flag
        // true. The cancel result is passed through unchanged, and onTradeCancelled runs whatever
        // its value.
        inboxBridge.cancelTrade(getPartnerUserId())
                .flatMap { consumeCancelledTrade(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onTradeCancelled, this::onTradeCancelError)
                .addTo(disposables)
    }

    private fun consumeCancelledTrade(cancelTradeResult: Boolean): Single<Boolean> {
        // Items are handled in parallel by flatMapCompletable, and the Single succeeds only after
        // all of them complete.
        return Observable.fromIterable(tradeModel.getTradeOffers(viewModel.me.userId))
                .flatMapCompletable { localUserBridge.consume(it.type, false, it.gameItemId, it.amount, true, it.itemMetadata, it.petInfo) }
                .toSingleDefault(cancelTradeResult)
    }

    /**
     * Clears the cached trade so that the next showTradeState sees no earlier trade, then reloads
     * the messages.
     */
    internal fun onTradeCancelled(cancelTradeResult: Boolean) {
        tradeCancelled = true

        view?.hideTrade()
        view?.tradeCancelled()

        tradeModel = TradeModel.EMPTY
        reloadData()

        analytics.send(UpdatedTrade(TradeActionType.CANCEL))
    }

    internal fun onTradeCancelError(error: Throwable) {
        error.printStackTrace()
    }

    override fun startTradeClicked() {
        // No request is made while the partner id is unknown.
        if (getPartnerUserId().isNotEmpty()) {
            tradeUpdated = true
            inboxBridge.startTrade(getPartnerUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog(this::onTradeStarted, this::onTradeStartError)
                    .addTo(disposables)
        }
    }

    /**
     * Shows the new trade against the cached one and then stores it, since showTradeState
     * overwrites the field.
     */
    internal fun onTradeStarted(tradeModel: TradeModel) {
        showTradeState(tradeModel)
        reloadData()

        analytics.send(UpdatedTrade(TradeActionType.NEW))
    }

    internal fun onTradeStartError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Reloads only when a conversation exists, and as a non-initial fetch, so trade data is not
     * re-fetched and the screen is not fully re-rendered.
     */
    private fun reloadData() {
        if (viewModel.conversation != ConversationModel.EMPTY) {
            fetchConversationMessages(viewModel.conversation, initialDataFetch = false, startedWithExistingConversation = true)
        }
    }

    /**
     * Applies a quantity change to local inventory in two sequential steps. First the
     * removal-style call (flag true) runs with the old amount, then the add-style call (flag
     * false) with the new amount. For example, 3 to 5 runs the call with 3 and then with 5.
     */
    private fun updateLocalItemQuantity(gameItemModel: GameItemModel, amountBefore: Int, tradeModel: TradeModel) {
        localUserBridge.consume(gameItemModel.type, false, gameItemModel.gameItemId, amountBefore, true, gameItemModel.itemMetadata, gameItemModel.petInfo)
                .andThen(localUserBridge.consume(gameItemModel.type, false, gameItemModel.gameItemId, gameItemModel.amount, false, gameItemModel.itemMetadata, gameItemModel.petInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog({ ::onItemAddedToTrade.invoke(tradeModel) })
                .addTo(disposables)
    }
    /**
     * Shared success handler for adding, removing and changing offers. The field is set before
     * showTradeState, so the cached and fetched models are equal and the cancellation branch is
     * never taken here.
     */
    internal fun onItemAddedToTrade(tradeModel: TradeModel) {
        this.tradeModel = tradeModel
        showTradeState(tradeModel)
        reloadData()
    }
    internal fun onItemAddToTradeError(error: Throwable) {
        error.printStackTrace()
    }

    override fun tradeClicked() {
        tradeUpdated = true
        trade()
    }

    /**
     * Works out my next trader state from both current states and sends it for the partner. NONE
     * becomes Locked. Locked becomes Accepted if the partner has locked or accepted, otherwise
     * NONE. Accepted becomes Collected if the partner has accepted or collected, otherwise NONE.
     * With no trade, only the unlocked state is shown.
     */
    private fun trade() {
        var state = TraderState.TraderState_NONE
        if (tradeModel != TradeModel.EMPTY) {
            val currentUserId = viewModel.me.userId
            // first throws if the conversation has no member other than the local user.
            viewModel.conversation.memberIds.first { it != currentUserId }.let {
                val currentUserTrader = if (currentUserId == tradeModel.traderOneId) tradeModel.traderOneState else tradeModel.traderTwoState
                val partnerUserTrader = if (it == tradeModel.traderOneId) tradeModel.traderOneState else tradeModel.traderTwoState

                view?.toggleCancelButtonVisibility(true);

                when (currentUserTrader) {
                    TraderState.TraderState_NONE -> {
                        state = TraderState.TraderState_Locked
                    }

                    TraderState.TraderState_Locked -> {
                        state = if (partnerUserTrader == TraderState.TraderState_Locked || partnerUserTrader == TraderState.TraderState_Accepted) {
                            TraderState.TraderState_Accepted
                        } else {
                            // For example, me Locked with partner NONE sends NONE, which unlocks
                            // my side.
                            TraderState.TraderState_NONE
                        }
                    }

                    TraderState.TraderState_Accepted -> {
                        state = if (partnerUserTrader == TraderState.TraderState_Accepted || partnerUserTrader == TraderState.TraderState_Collected) {
                            TraderState.TraderState_Collected
                        } else {
                            TraderState.TraderState_NONE
                        }
                    }

                    // let is inline, so the return inside this branch leaves trade() itself,
                    // without analytics or a server call.
                    TraderState.TraderState_Collected -> {
                        // already collected, nothing left to update
                        return
                    }

                    else -> {
                        state = TraderState.TraderState_NONE
                    }
                }

                // Reported before the server call, using the trade as it was before the update.
                reportToAnalytics(state, tradeModel)

                inboxBridge.updateTraderState(it, state)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorLog(this::onTradeStateUpdated, this::onTradeStateUpdateError)
                        .addTo(disposables)
            }
        } else {
            view?.showMyUnlockedTradeState()
        }
    }

    /**
     * Only accept and collect are reported. A collect also sends the display names of both sides'
     * offers and the partner id; lock and unlock send nothing.
     */
    private fun reportToAnalytics(traderState: TraderState, initialTradeModel: TradeModel) {
        when (traderState) {
            TraderState.TraderState_Accepted -> {
                analytics.send(UpdatedTrade(TradeActionType.ACCEPT))
            }
            TraderState.TraderState_Collected -> {
                val mine = initialTradeModel.getTradeOffers(viewModel.me.userId).map { it.displayName(true, resourceUtils.context) }.toMutableList()
                val theirs = initialTradeModel.getTradeOffers(getPartnerUserId()).map { it.displayName(true, resourceUtils.context) }.toMutableList()
                analytics.send(UpdatedTrade(TradeActionType.COLLECT))
                analytics.send(CollectedTrade(mine, theirs, getPartnerUserId()))
            }
            else -> {
            }
        }
    }

    /**
     * When my state has become Collected, the partner's offered items are added to local
     * inventory; the messages are then reloaded.
     */
    internal fun onTradeStateUpdated(tradeModel: TradeModel) {
        showTradeState(tradeModel)

        // check if my trade state is collected
        val myTraderState = tradeModel.getTraderState(viewModel.me.userId)
        if (myTraderState == TraderState.TraderState_Collected) {
            consumeItems(tradeModel.getTradeOffers(getPartnerUserId()))
        }

        reloadData()
    }

    /**
     * Sends the indicator to every user in the view model except the local user. Nothing is sent
     * while the screen has no data yet.
     */
    private fun updateTypingIndicator(isTyping: Boolean) {
        if (viewModel != ConversationScreenViewModel.EMPTY) {
            val userIds = viewModel.users.values.filterNot { it.userId == viewModel.me.userId }.map { it.userId }
            val conversationId = viewModel.conversation.conversationId

            rxCompletable { inboxBridge.updateTypingIndicator(isTyping, conversationId, userIds) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog {}
                    .addTo(disposables)
        }
    }

    internal fun onTradeStateUpdateError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Each item is converted by convertToCashIfNeeded and consumed with the flag true, in
     * parallel; success needs no further handling.
     */
    private fun consumeItems(items: List<GameItemModel>) {
        Observable.fromIterable(items)
                .flatMapCompletable { convertToCashIfNeeded(it).let {item -> localUserBridge.consume(item.type, false, item.gameItemId, item.amount, true, item.itemMetadata, item.petInfo)} }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onItemsConsumed, this::onItemsConsumedError)
                .addTo(disposables)
    }

    /**
     * PocketCoins arrive as Cash, and every other item type is kept. copy leaves the passed model
     * unchanged.
     */
    private fun convertToCashIfNeeded(item: GameItemModel): GameItemModel {
        return when (item.type) {
            GameItemType.GameItemType_PocketCoins -> item.copy(type = GameItemType.GameItemType_Cash)
            else -> item
        }
    }

    private fun onItemsConsumed() {
        //Do nothing
    }

    internal fun onItemsConsumedError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Returns up to six "name : content" lines ending with the given message. Example: a message
     * at index 9 takes indices 0 to 9 and keeps 4 to 9. A message not in the list gives indexOf
     * -1, so take(0) returns an empty list.
     */
    override fun getLastMessagesBefore(message: MessageViewModel): List<String> {
        val messages = viewModel.messages.filterIsInstance<MessageViewModel>()
        return messages
                .take(messages.indexOf(message) + 1)
                .takeLast(6)
                .map {
                    it.userModel.name + " : " + it.messageModel.content
                }
    }

    override fun getMyTradeItems(): List<GameItemModel> {
        // Reads from the cached trade, so it is empty while no trade is known.
        return tradeModel.getTradeOffers(viewModel.me.userId)
    }

    override fun joinConversationAccepted() {
        // On success the conversation is marked joined, the permission dialog is hidden and the
        // screen is rendered again.
        inboxBridge.joinConversation(viewModel.conversation)
                .observeOn(mainThreadScheduler)
                .subscribeWithErrorLog(this::onConversationJoined, { it.printStackTrace() })
                .addTo(disposables)
    }

    private fun onConversationJoined() {
        viewModel = viewModel.copy(
                conversation = viewModel.conversation.copy(joined = true),
                shouldShowPermissionDialog = false
        )
        view?.render(viewModel)
    }

    override fun joinConversationRejected() {
        // Leaving the conversation closes the screen; a failure is only logged and the screen
        // stays open.
        inboxBridge.leaveConversation(viewModel.conversation)
                .observeOn(mainThreadScheduler)
                .subscribeWithErrorLog(this::onJoinConversationRejected, { it.printStackTrace() })
                .addTo(disposables)
    }

    private fun onJoinConversationRejected() {
        view?.closeScreen()
    }

    private fun fetchingData() {
        isLoading = true
    }

    private fun dataFetched() {
        isLoading = false
    }

    /**
     * Returns the negation of isFirstPageLoaded.
     */
    override fun shouldLoadMoreItems(): Boolean {
        return isFirstPageLoaded.not()
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    /**
     * Requests the page older than the given message id. The mapper merges it with viewModel as
     * read when the page arrives.
     */
    private fun fetchMoreMessages(messageId: String) {
        fetchingData()
        fetchConversationMessagesHelper.fetch(FetchConversationMessagesHelper.Request(viewModel.conversation, messageId))
                .map { conversationMessageViewModelMapper.updateViewModel(it.messages, viewModel) }
                .observeOn(mainThreadScheduler)
                .subscribeWithErrorLog(this::onMoreConversationMessages, this::onFetchConversationMessagesError)
                .addTo(disposables)
    }

    internal fun onMoreConversationMessages(model: ConversationScreenViewModel) {
        // Renders before clearing the loading flag, so a scroll during rendering does not start a
        // second fetch.
        view?.render(model)
        dataFetched()
    }

    /**
     * Swaps in the updated conversation and reloads it as an initial fetch, so the screen is fully
     * rendered and trade data is fetched again.
     */
    override fun refresh(updatedConversationModel: ConversationModel) {
        viewModel = viewModel.copy(
                conversation = updatedConversationModel
        )
        fetchConversationMessages(viewModel.conversation, initialDataFetch = true, startedWithExistingConversation = true)
    }

    override fun reload() {
        // Subscribes again to messages, trade updates, notifications and tips.
        commonInit()
    }

    /**
     * The first non-empty text sends "typing" once and starts a seven-second timer. Later
     * keystrokes are ignored until it is cleared, and the timer is not restarted. Example: typing
     * steadily from 0 to 10 seconds sends "typing" at 0, clears it at 7, and sends it again on the
     * next keystroke.
     */
    override fun textChanged(text: String) {
        if (text.isNotEmpty()) {
            if (isTyping) return
            if (viewModel != ConversationScreenViewModel.EMPTY) {
                isTyping = true
                updateTypingIndicator(true)
                typingTimeoutTask = Completable.complete().delay(7, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorLog { clearTypingIndicator() }
                        .addTo(disposables)
            }
        } else {
            // Emptying the input clears the indicator at once rather than waiting for the timer.
            clearTypingIndicator()
        }
    }

    /**
     * Only acts when an indicator was sent. The timer is disposed so that it cannot fire later.
     */
    private fun clearTypingIndicator() {
        if (isTyping) {
            typingTimeoutTask.dispose()
            isTyping = false
            updateTypingIndicator(false)
        }
    }

    override fun startTrackingTrade() {
        tradeUpdated = false
    }

    override fun getPartnerId(): String {
        return getPartnerUserId()
    }

    override fun getConversationID(): String {
        return viewModel.conversation.conversationId
    }

    /**
     * The server's copy of the GIF message is appended as the local user's own message.
     */
    internal fun doSendGif(gifUrl: String, conversationId: String) {
        this.inboxBridge
                .sendMediaMessage(gifUrl, conversationId)
                .map { this.updateViewModelWithNewMessage(it, this.viewModel.me) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(this::onGifSent, this::onChatMessageSendError)
                .addTo(disposables)
    }

    /**
     * A send and a GIF are both reported; this is the only send report for GIFs sent through
     * sendGifMessage.
     */
    internal fun onGifSent(updatedViewModel: ConversationScreenViewModel) {
        renderNewMessage(updatedViewModel)
        reportMessageSent()
        reportGifSent()
    }

    private fun reportGifSent() {
        roomVisitTracker.gifSent();
    }

    override fun reportTradeFinish() {
        inboxBridge.tradeSessionFinished(getPartnerUserId())
    }

    override fun reportDismissed() {
        // With no conversation loaded, the type and id of ConversationModel.EMPTY are reported.
        viewModel.conversation.apply {
            inboxBridge.directMessagesDismissed(conversationType.toAnalyticsType(), conversationId)
        }
    }

    override fun setStorefrontSource(storefrontSource: StorefrontSource?) {
        this.storefrontSource = storefrontSource
    }

    /**
     * The service returns whether the invite was sent, and only true adds the local invite
     * message.
     */
    internal fun doSendRoomInvite(conversationId: String) {
        rxSingle { sendRoomInviteService.sendInvite(conversationId) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    if (it) {
                        showLocalInviteSentMessage()
                    }
                }.addTo(disposables)
    }

    /**
     * Builds a local invite message without a server round trip. It uses a time-based ObjectId and
     * a localized string, and attaches the room the user is in, or null when there is none.
     */
    private fun showLocalInviteSentMessage() {
        val senderId = runBlocking { localUserBridge.getLocalUserId() }
        val messageId = ObjectId(Date()).toHexString()
        val content = resourceUtils.getString(R.string.shared_a_room_invite)
        val currentRoom = BridgeModule.roomBridge().currentRoomItem?.toBridge()
        renderNewMessage(updateViewModelWithNewMessage(MessageModel(
                messageId,
                content,
                senderId,
                com.valritix.android.jmodel.inbox.model.MessageType.MessageType_RoomInvite,
                "", "", "", "", "",
                false,
                null,
                emptyArray<TradeChangeModel>(),
                null,
                currentRoom
        ), viewModel.me))
    }

    companion object
}
