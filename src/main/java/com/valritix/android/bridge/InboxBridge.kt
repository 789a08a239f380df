/*
 * Connects the inbox, trade and gift features to native code by handing every request to
 * cocosTaskRunner along with a native call and a callback or emitter. The Rx-style methods return
 * a Single or Completable whose create block posts a task object holding the emitter, so nothing
 * is posted until subscription, and each subscription posts again. The suspend methods that
 * implement ConversationsService and GiftsService instead take the buffer returned by
 * cocosTaskRunner.callback and read it as a FlatBuffers ServerContent root. Joined and unjoined
 * conversations are cached in two companion-level maps; lookups read these maps before asking
 * native code, and native callbacks reorder them when a message arrives. Native code pushes
 * incoming messages, trades and gifts into the companion's @JvmStatic methods, which republish
 * them through Rx subjects and the conversationUpdates shared flow.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toGift
import com.valritix.android.bridge.result.FetchActivitiesResult
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.response.FetchConversationMessagesResult
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.MessageRetrievedEvent
import com.valritix.android.jmodel.inbox.model.MessageType
import com.valritix.android.jmodel.inbox.model.TradeModel
import com.valritix.android.jmodel.inbox.model.TraderState
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.inbox.ConversationsService
import com.hr.inbox.gifts.GiftsService
import com.hr.models.Conversation
import com.hr.models.ConversationsFilter
import com.hr.models.GameItem
import com.hr.models.Gift
import com.hr.models.GiftId
import com.hr.models.UnjoinedCount
import com.hr.models.analytics.DirectMessageType
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource
import fbs.networking.socket.inbox.GetConversationsResponse
import fbs.networking.socket.inbox.GetGiftsResponse
import fbs.networking.socket.inbox.RedeemGiftResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Serves two kinds of callers: RxJava callers through the public Single and Completable methods,
 * and coroutine callers through the ConversationsService and GiftsService overrides. Both kinds
 * reach native code only through cocosTaskRunner, apart from the three analytics calls further
 * down.
 */
class InboxBridge(
        private val cocosTaskRunner: CocosTaskRunner,
        val modelMapper: ModelMapper
) : Bridge(), ConversationsService, GiftsService {
    /**
     * Each external function's body lives in native code reached through JNI. Every request
     * declaration in this group takes a WebSocketCallback as its last argument.
     */
    external fun nativeFetchConversation(conversationId: String, callback: WebSocketCallback)

    external fun nativeFetchConversationMessages(
            conversationId: String,
            lastMessageId: String?,
            callback: WebSocketCallback
    )

    external fun nativeFindConversation(
            memberIds: Array<String>,
            callback: WebSocketCallback
    )

    external fun nativeCreateConversation(
            memberIds: Array<String>,
            messageType: Int,
            messageContent: String,
            sourceName: String,
            callback: WebSocketCallback
    )

    external fun nativeSendChatMessage(
            messageContent: String,
            conversationId: String,
            callback: WebSocketCallback
    )

    external fun nativeSendMediaMessage(
            mediaUrl: String,
            conversationId: String,
            callback: WebSocketCallback
    )

    external fun nativeFetchActivityWithPage(
            page: Int,
            callback: WebSocketCallback
    )

    external fun nativeGetTrade(partnerId: String, callback: WebSocketCallback)

    external fun nativeStartTrade(partnerId: String, callback: WebSocketCallback)

    external fun nativeCancelTrade(partnerId: String, callback: WebSocketCallback)

    external fun nativeSetTraderState(
            partnerId: String,
            traderState: Int,
            callback: WebSocketCallback
    )

    external fun nativeSetTradeOffer(
            partnerId: String,
            offer: Array<GameItemModel>,
            callback: WebSocketCallback
    )

    external fun nativeJoinConversation(
            conversationId: String,
            type: Int,
            callback: WebSocketCallback
    )

    external fun nativeLeaveConversation(
            conversationId: String,
            type: Int,
            memberCount: Int,
            callback: WebSocketCallback
    )

    external fun nativeDeleteConversation(
            conversationId: String,
            type: Int,
            memberCount: Int,
            callback: WebSocketCallback
    )

    external fun nativeUpdateConversation(
            conversationId: String,
            name: String,
            muted: Boolean,
            addedMembersIds: Array<String>,
            removedMembersIds: Array<String>,
            promotedAdminsIds: Array<String>,
            demotedAdminsIds: Array<String>,
            nameChanged: Boolean,
            callback: WebSocketCallback
    )

    /**
     * Unlike the declarations above, this one and the analytics declarations below take no
     * WebSocketCallback, so no result comes back to Kotlin through them.
     */
    private external fun nativeUpdateTypingIndicator(
            show: Boolean,
            conversationId: String,
            receiverIds: Array<String>
    )

    private external fun nativeFetchConversations(
            lastConversationId: String?,
            filter: Int,
            callback: WebSocketCallback
    )

    private external fun nativeFetchGifts(
            lastGiftId: String?,
            fetchUnopened: Boolean,
            callback: WebSocketCallback
    )

    private external fun nativeFindRemoteCrewConversation(crewId: String, callback: WebSocketCallback)

    private external fun nativeMarkAllConversationsAsRead(callback: WebSocketCallback)

    private external fun nativeOpenGift(giftId: String, callback: WebSocketCallback)

    private external fun nativeSearchConversations(query: String, callback: WebSocketCallback)

    private external fun nativeDirectMessagesPresented(
            messageType: Int,
            details: String?,
            analyticsName: String
    )

    private external fun nativeDirectMessagesDismissed(
            messageType: Int,
            details: String?
    )

    private external fun nativeSentStorefrontOffer(userId: String, storefrontSource: Int)

    private external fun nativeTradeSessionFinished(partnerUserId: String)

    /**
     * The default replay is zero, so late collectors miss earlier updates. The one extra buffer
     * slot lets tryEmit succeed without suspending while a collector is busy. If that slot is
     * already full, tryEmit returns false and the update is lost.
     */
    internal val conversationUpdates = MutableSharedFlow<ConversationsService.ConversationUpdate>(
            extraBufferCapacity = 1
    )

    /**
     * Worked example: with map {x:1, y:2} and the call (y, 3), the result is {y:3, x:1}.
     */
    fun <A, B> addToStartOfMap(key: A, value: B, map: LinkedHashMap<A, B>) {
        // The map is a LinkedHashMap, so rebuilding it with the new entry first keeps that entry at the start.
        val newEntry = LinkedHashMap<A, B>()
        newEntry[key] = value
        synchronized(map) {
        // The key is removed before the copy. Otherwise putAll would overwrite the new value with
        // the old one, and the example above would end as {y:2, x:1}.
        map.remove(key)
        newEntry.putAll(map)
        map.clear()
        map.putAll(newEntry)
        }
    }

    /**
     * Single.create is lazy, so the task holding the emitter is posted only on subscription.
     * Subscribing twice posts two tasks.
     */
    fun fetchConversation(conversationId: String): Single<ConversationModel> {
        return Single.create {
            cocosTaskRunner.postTask(
                    FetchConversationAction(this, conversationId, it)
            )
        }
    }

    fun fetchConversationMessages(
            conversationId: String,
            lastMessageId: String
    ): Single<FetchConversationMessagesResult> {
        return Single.create {
            cocosTaskRunner.postTask(
                    FetchConversationMessagesAction(this, conversationId, lastMessageId, it)
            )
        }
    }

    /**
     * Checks the joined cache first, so an id present in both maps returns the joined copy.
     * Returns null when the id is in neither map.
     */
    fun findLocalConversation(conversationId: String): ConversationModel? {
        return joinedConversations[conversationId] ?: unjoinedConversations[conversationId]
    }

    /**
     * Matches by member set regardless of order: ["b","a"] matches a conversation whose
     * recentMembers are a and b. Because whole sorted lists are compared, ["a","a"] does not match
     * a single member a.
     */
    private fun findLocalConversation(memberIds: List<String>): ConversationModel? {
        val predicate: (Map.Entry<String, ConversationModel>) -> Boolean = {
            it.value.recentMembers.map { member -> member.userId }.sorted() == memberIds.sorted()
        }
        // Each map is searched under its own lock and the two locks are never held together. An
        // unjoined match is returned only when no joined conversation matches.
        return synchronized(joinedConversations) { joinedConversations.entries.find(predicate)?.value }
                ?: synchronized(unjoinedConversations) { unjoinedConversations.entries.find(predicate)?.value }
    }

    /**
     * On a cache hit the emitter succeeds at once and no task is posted. Only a miss goes to
     * native code through FindConversationRequest.
     */
    fun findConversation(memberIds: List<String>): Single<ConversationModel> {
        return Single.create { emitter ->
            findLocalConversation(memberIds)?.let { emitter.onSuccess(it) } ?: run {
                cocosTaskRunner.postTask(
                        FindConversationRequest(this, memberIds, emitter)
                )
            }
        }
    }

    fun createConversation(
            memberIds: List<String>,
            messageType: MessageType,
            messageContent: String,
            source: ConversationSource
    ): Single<ConversationModel> {
        return Single.create {
            cocosTaskRunner.postTask(
                    CreateConversationAction(
                            this,
                            memberIds,
                            messageType,
                            messageContent,
                            source,
                            it
                    )
            )
        }
    }

    fun sendChatMessage(messageContent: String, conversationId: String): Single<MessageModel> {
        return Single.create {
            cocosTaskRunner.postTask(
                    SendChatMessageRequest(
                            this,
                            messageContent,
                            conversationId,
                            it
                    )
            )
        }
    }

    fun sendMediaMessage(mediaUrl: String, conversationId: String): Single<MessageModel> {
        return Single.create {
            cocosTaskRunner.postTask(
                    SendMediaMessageRequest(
                            this,
                            mediaUrl,
                            conversationId,
                            it
                    )
            )
        }
    }

    /**
     * Matches on crew?.crewId, so conversations without a crew are skipped. A cached hit resumes
     * immediately with the mapped Conversation.
     */
    suspend fun findCrewConversation(crewId: String): Conversation? =
            suspendCancellableCoroutine {
                // The locks are taken in the order joined, then unjoined, and the merged copy is
                // built while both are held. Any other code that takes both locks should use the
                // same order. On a duplicate id the unjoined entry wins, because `+` lets the
                // right-hand map override.
                synchronized(joinedConversations) {
                    synchronized(unjoinedConversations) { joinedConversations + unjoinedConversations }
                }.values.find { it.crew?.crewId == crewId }
                        ?.let { model -> it.resume(model.toConversation()) }
                        ?: run {
                            // On a cache miss the continuation is handed to
                            // FindCrewConversationCallback, so the coroutine stays suspended until
                            // that callback resumes it.
                            cocosTaskRunner.postTask { nativeFindRemoteCrewConversation(crewId, FindCrewConversationCallback(it)) }
                        }
            }

    fun fetchActivityWithPage(page: Int): Single<FetchActivitiesResult> {
        return Single.create {
            cocosTaskRunner.postTask(FetchActivityAction(this, page, it))
        }
    }

    fun getTrade(partnerId: String): Single<TradeModel> {
        return Single.create {
            cocosTaskRunner.postTask(GetTradeRequest(this, partnerId, it))
        }
    }

    fun startTrade(partnerId: String): Single<TradeModel> {
        return Single.create {
            cocosTaskRunner.postTask(StartTradeRequest(this, partnerId, it))
        }
    }

    fun cancelTrade(partnerId: String): Single<Boolean> {
        return Single.create {
            cocosTaskRunner.postTask(CancelTradeAction(this, partnerId, it))
        }
    }

    fun updateTraderState(partnerId: String, traderState: TraderState): Single<TradeModel> {
        return Single.create {
            cocosTaskRunner.postTask(TraderStateAction(this, partnerId, traderState, it))
        }
    }

    fun updateTradeWithOffer(
            partnerId: String,
            offer: Array<GameItemModel>
    ): Single<TradeModel> {
        return Single.create {
            cocosTaskRunner.postTask(TradeOfferAction(this, partnerId, offer, it))
        }
    }

    /**
     * lastGiftId is passed through unchanged, including null. The reply is read as a
     * GetGiftsResponse inside ServerContent.
     */
    override suspend fun getGifts(lastGiftId: String?, fetchUnopened: Boolean): List<Gift> {
        val bytebuffer = cocosTaskRunner.callback {
            nativeFetchGifts(lastGiftId, fetchUnopened, it)
        }

        val fetchGiftsResponse = ServerContent
                .getRootAsServerContent(bytebuffer)
                .content(GetGiftsResponse()) as GetGiftsResponse

        // Reads gifts by index from 0 to giftsLength() - 1. A reply with zero gifts yields an
        // empty list.
        return (0 until fetchGiftsResponse.giftsLength()).map {
            fetchGiftsResponse.gifts(it).toGift()
        }
    }

    override suspend fun openGift(giftId: GiftId): List<GameItem> {
        val bytebuffer = cocosTaskRunner.callback {
            nativeOpenGift(giftId.value, it)
        }

        val redeemGiftResponse = ServerContent
                .getRootAsServerContent(bytebuffer)
                .content(RedeemGiftResponse()) as RedeemGiftResponse

        // Rewards are read the same way, so redeeming a gift with no rewards returns an empty
        // list.
        return (0 until redeemGiftResponse.rewardsLength()).map {
            redeemGiftResponse.rewards(it).toGameItem()
        }
    }

    fun joinConversation(conversationModel: ConversationModel): Completable {
        return Completable.create {
            cocosTaskRunner.postTask(JoinConversationRequest(this, conversationModel, it))
        }
    }

    fun leaveConversation(conversationModel: ConversationModel): Completable {
        return Completable.create {
            cocosTaskRunner.postTask(LeaveConversationRequest(this, conversationModel, it))
        }
    }

    fun deleteConversation(conversationModel: ConversationModel): Completable {
        return Completable.create {
            cocosTaskRunner.postTask(DeleteConversationAction(this, conversationModel, it))
        }
    }

    fun updateConversation(
            conversationId: String,
            name: String,
            muted: Boolean,
            newMembers: List<String>,
            removedMembers: List<String>,
            newAdmins: List<String>,
            removedAdmins: List<String>,
            updateName: Boolean
    ): Single<ConversationModel> {
        return Single.create {
            cocosTaskRunner.postTask(
                    ConversationUpdateAction(
                            this,
                            conversationId,
                            name,
                            muted,
                            newMembers,
                            removedMembers,
                            newAdmins,
                            removedAdmins,
                            updateName,
                            it
                    )
            )
        }
    }

    /**
     * Assigning to a key already in a LinkedHashMap keeps its existing position, and a new key
     * goes to the end. So, unlike messageRetrieved, this call never moves a conversation to the
     * front.
     */
    fun updateLocalConversation(conversationModel: ConversationModel, joined: Boolean) {
        if (joined)
            joinedConversations[conversationModel.conversationId] = conversationModel
        else
            unjoinedConversations[conversationModel.conversationId] = conversationModel
    }

    /**
     * The receiver list is copied to an array because the native declaration takes Array<String>.
     */
    suspend fun updateTypingIndicator(
            show: Boolean,
            conversationId: String,
            receiverIds: List<String>
    ) {
        cocosTaskRunner.call {
            nativeUpdateTypingIndicator(
                    show,
                    conversationId,
                    receiverIds.toTypedArray()
            )
        }
    }

    /**
     * request.lastConversationId of null is passed as a null cursor. The filter is encoded as a
     * fixed int for native code.
     */
    override suspend fun getConversations(request: ConversationsService.ConversationsRequest): ConversationsService.ConversationsResponse {
        val bytebuffer = cocosTaskRunner.callback {
            nativeFetchConversations(
                request.lastConversationId?.value,
                when (request.conversationsFilter) {
                    // The when is exhaustive over ConversationsFilter, so adding a filter value
                    // stops compilation here until it is given a code.
                    ConversationsFilter.Joined -> 0
                    ConversationsFilter.Unjoined -> 1
                    ConversationsFilter.Trades -> 2
                    ConversationsFilter.Groups -> 3
                },
                it
            )
        }

        val response = ServerContent
            .getRootAsServerContent(bytebuffer)
            .content(GetConversationsResponse()) as GetConversationsResponse

        return ConversationsService.ConversationsResponse(
            conversations = (0 until  response.conversationsLength()).mapNotNull {
                response.conversations(it).toConversation()
            },
            unjoinedCount = UnjoinedCount(response.unjoinedCount()),
            isEnd = response.conversationsLength() == 0
        )
    }

    /**
     * Leave and delete are handled by one LeaveOrDeleteAction, which receives this bridge along
     * with the conversation.
     */
    override suspend fun delete(conversation: Conversation) {
        cocosTaskRunner.callback(LeaveOrDeleteAction(conversation, this))
    }

    /**
     * Exposes the shared flow as a read-only Flow, so collectors cannot emit into it.
     */
    override fun conversationUpdates(): Flow<ConversationsService.ConversationUpdate> =
        conversationUpdates

    override suspend fun searchConversations(request: ConversationsService.SearchConversationsRequest): ConversationsService.SearchConversationsResponse {
        val bytebuffer = cocosTaskRunner.callback {
            // A null query is sent as an empty string, because the native parameter is non-null.
            nativeSearchConversations(request.query?.value.orEmpty(), it)
        }

        val response = ServerContent
            .getRootAsServerContent(bytebuffer)
            .content(fbs.networking.socket.inbox.SearchConversationsResponse()) as fbs.networking.socket.inbox.SearchConversationsResponse

        // The three result groups are read from separate vectors of the same reply, and each drops
        // null conversions on its own.
        return ConversationsService.SearchConversationsResponse(
            searchResults = (0 until response.searchResultsLength()).mapNotNull {
                response.searchResults(it).toConversation()
            },
            trades = (0 until response.tradesLength()).mapNotNull {
                response.trades(it).toConversation()
            },
            groups = (0 until response.groupConversationsLength()).mapNotNull {
                response.groupConversations(it).toConversation()
            }
        )
    }

    /**
     * The enum ordinal is sent as the int code, so reordering DirectMessageType or
     * StorefrontSource constants changes the values native code receives.
     */
    fun directMessagesPresented(
            messageType: DirectMessageType,
            details: String?,
            source: ConversationSource
    ) {
        // This call and the other two analytics calls run the native function directly on the
        // caller's thread, without going through cocosTaskRunner.
        nativeDirectMessagesPresented(
                messageType.ordinal,
                details,
                source.analyticsName
        )
    }

    fun directMessagesDismissed(
            messageType: DirectMessageType,
            details: String?
    ) {
        nativeDirectMessagesDismissed(messageType.ordinal, details)
    }

    fun sentStorefrontOffer(userId: String, source: StorefrontSource) {
        nativeSentStorefrontOffer(userId, source.ordinal)
    }

    /**
     * Posted through cocosTaskRunner, unlike the analytics calls above, and the result is not
     * awaited.
     */
    fun tradeSessionFinished(partnerUserId: String) {
        cocosTaskRunner.postTask{
            nativeTradeSessionFinished(partnerUserId)
        }
    }

    /**
     * Any reply buffer is ignored; the function only waits for the callback to finish.
     */
    override suspend fun markAllConversationsAsRead() {
        cocosTaskRunner.callback { nativeMarkAllConversationsAsRead(it) }
    }

    companion object {

        /**
         * These caches are shared by every instance and are mutated from native callbacks. The
         * message and join rebuilds and the member and crew lookups lock on the map they touch. Insertion
         * order is the display order, and the most recently updated
         * conversation comes first.
         */
        val joinedConversations = LinkedHashMap<String, ConversationModel>()
        val unjoinedConversations = LinkedHashMap<String, ConversationModel>()

        /**
         * PublishSubject sends each event only to current subscribers, and nothing is replayed to
         * later ones.
         */
        private val messageRetrievalSubject = PublishSubject.create<MessageRetrievedEvent>()

        /**
         * Each read of this property creates a new Flowable over the same subject. Under DROP,
         * events arriving while a subscriber has no outstanding requests are discarded for that
         * subscriber.
         */
        val messageRetrievalObservable: Flowable<MessageRetrievedEvent>
            get() = messageRetrievalSubject.toFlowable(BackpressureStrategy.DROP)

        private val tradeUpdateSubject = PublishSubject.create<TradeModel>()

        val tradeUpdateObservable: Flowable<TradeModel>
            get() = tradeUpdateSubject.toFlowable(BackpressureStrategy.DROP)

        private val giftReceivedSubject = PublishSubject.create<GiftModel>()

        val giftReceivedObservable: Flowable<GiftModel>
            get() = giftReceivedSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun messageRetrieved(
                conversation: ConversationModel,
                sender: UserModel,
                senderHasActiveBan: Boolean,
                checkWhisperRoom: Boolean
        ) {
            // The conversation's joined flag chooses the cache, so a conversation moves between
            // caches only through some other call.
            val map = if (conversation.joined) {
                joinedConversations
            } else {
                unjoinedConversations
            }
            synchronized(map) {
            // Removal comes first for the same reason as in addToStartOfMap. Otherwise putAll
            // would overwrite the new conversation with its stale cached copy.
            map.remove(conversation.conversationId)
            // Rebuild the map so the updated conversation comes first.
            val reordered = LinkedHashMap<String, ConversationModel>()
            reordered[conversation.conversationId] = conversation
            reordered.putAll(map)
            map.clear()

            // This writes into the same map that was locked and cleared above, so the rebuild
            // happens inside the lock.
            if (conversation.joined)
                joinedConversations.putAll(reordered)
            else
                unjoinedConversations.putAll(reordered)
            }

            // The event is marked as a whisper room only if checkWhisperRoom is set and the last
            // message has a non-empty whisperRoomName. A null or empty name gives false.
            val whisperRoom =
                    checkWhisperRoom &&
                            conversation.lastMessage.whisperRoomName != null &&
                            conversation.lastMessage.whisperRoomName?.isNotEmpty() == true

            // The event is published after the cache is reordered, so subscribers that read the
            // cache see the new order.
            messageRetrievalSubject.onNext(
                    MessageRetrievedEvent(
                            conversation,
                            sender,
                            senderHasActiveBan,
                            whisperRoom
                    )
            )

            // Uses tryEmit because this static callback cannot suspend. Under the buffer rules of
            // conversationUpdates, an update can be dropped when a collector falls behind.
            BridgeModule.inboxBridge().conversationUpdates
                    .tryEmit(ConversationsService.ConversationUpdate.UpdatedConversation(conversation.toConversation()))
        }

        @JvmStatic
        @Keep
        fun tradeUpdated(tradeModel: TradeModel) {
            // Native code calls this on every trade change, and the change is forwarded without
            // touching any cache.
            tradeUpdateSubject.onNext(tradeModel)
        }

        @JvmStatic
        @Keep
        fun newGiftReceived(giftModel: GiftModel) {
            // Forwards new gifts to giftReceivedObservable only; the gift list returned by
            // getGifts is not affected.
            giftReceivedSubject.onNext(giftModel)
        }
    }
}
