/*
 * Connects Kotlin callers to a native room engine over JNI and fans the engine's room events back
 * out to Kotlin listeners. Outbound calls go through cocosTaskRunner: get returns a native value
 * directly, callback hands the native function a WebSocketCallback and returns the buffer it
 * delivers, which is then read as a FlatBuffers ServerContent, and postTask queues work, often an
 * Action object that holds the Rx emitter it must resolve. Inbound, native code calls the
 * companion's @JvmStatic methods, which push into Rx subjects and into instance flows reached
 * through roomBridge.invoke(). currentRoomState is the shared room snapshot, written by those
 * callbacks, by profile updates and by going to the background.
 */
package com.valritix.android.bridge

import android.graphics.PointF
import androidx.annotation.Keep
import com.valritix.android.bridge.BridgeModule.roomBridge
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toFbs
import com.valritix.android.bridge.mapper.toRoomBoostInfo
import com.valritix.android.bridge.mapper.toRoomCategoryMappings
import com.valritix.android.bridge.mapper.toUser
import com.valritix.android.bridge.mapper.toWallet
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.commonui.extensions.getName
import com.valritix.android.commonui.extensions.getUrl
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.VWActionType
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.ActiveSpeakerModel
import com.valritix.android.jmodel.room.model.JniRoomLifecycleEvent
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.room.model.RoomBoostInfoModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.RoomLoadedEvent
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.room.model.RoomTemplateModel
import com.valritix.android.jmodel.room.model.RoomType
import com.valritix.android.jmodel.room.model.TipJarInfoModel
import com.valritix.android.jmodel.room.model.UserAvatarTappedEvent
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.extensions.isVoiceActive
import com.hr.models.BackgroundMusic
import com.hr.models.Price
import com.hr.models.ReactionType
import com.hr.models.Room
import com.hr.models.RoomBoost
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomBoostResult
import com.hr.models.RoomCategoryMappings
import com.hr.models.RoomProfile
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.UserStatusType
import com.hr.models.VoiceEndsAt
import com.hr.models.room.ActiveSpeaker
import com.hr.models.room.RoomLifecycleEvent
import com.hr.models.room.TipJarInfo
import com.hr.room.CurrentRoomSource
import com.hr.room.RoomService
import fbs.networking.socket.room.BoostRoomResponse
import fbs.networking.socket.room.GetBannedUsersResponse
import fbs.networking.socket.room.GetRoomProfileResponse
import fbs.networking.socket.room.UpdateRoomProfileResponse
import fbs.networking.socket.room.iso.GetRoomDirectoryCategoriesResponse
import fbs.networking.socket.room.iso.ServerContent
import fbs.networking.socket.room.voice.AddVoiceTimeResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Acts as CurrentRoomSource, RoomService and ForegroundMonitor.Listener at once, so the room
 * snapshot, the native room operations and the background reset share one instance; the companion
 * callbacks resolve that instance through roomBridge.invoke(), so BridgeModule must be able to
 * supply it before native code reports any room event.
 */
class RoomBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    internal val modelMapper: ModelMapper,
) : Bridge(), CurrentRoomSource, RoomService, ForegroundMonitor.Listener {

    /**
     * Inside this class every native call is wrapped in cocosTaskRunner, except
     * getIntRoomUserIdFromUserId, which calls its native function directly on the caller's thread.
     */
    private external fun nativeGetCurrentRoomAddress(): RoomAddressModel?
    internal external fun nativeModerateRoom(userId: String, action: Int, length: Int, callback: WebSocketCallback)
    private external fun nativeGetIntRoomUserIdFromUserId(userId: String): Int
    private external fun nativeScreenPositionForEntity(entityId: String): PointF
    private external fun nativeUsernameForEntity(entityId: String): String
    private external fun nativeUpdateActiveSpeakers(speakers: Array<ActiveSpeakerModel>)
    /**
     * Natives taking a WebSocketCallback answer asynchronously; cocosTaskRunner.callback supplies
     * the callback, and its callers parse what it returns as a ServerContent whose content union
     * is cast to the expected response type.
     */
    private external fun nativeAddVoiceTime(displayName: String?, memberCount: Int, callback: WebSocketCallback)
    private external fun nativeGetVoiceTimePrice(): CurrencyModel?
    private external fun nativeHasModerationRights(): Boolean
    private external fun nativeGetVoiceTimeDuration(): Int
    private external fun nativeEndVoiceTime()
    private external fun nativeMuteUserVoice(userId: String?, mute: Boolean)
    private external fun nativeInviteSpeaker(userId: String?)
    private external fun nativeRemoveSpeaker(userId: String?)
    private external fun nativeAcceptSpeakerInvite()
    private external fun nativeFetchBannedUsers(page: Int, callback: WebSocketCallback)
    private external fun nativeUnbanUser(userId: String?, callback: WebSocketCallback)
    private external fun nativeFetchRoomCategoryMappings(callback: WebSocketCallback)
    private external fun nativeGetRoomUserCount(): Int
    private external fun nativeGetRoomBoostInfo(): RoomBoostInfoModel?
    private external fun nativeGetBoostCost(): CurrencyModel?
    private external fun nativeGetTipJarInfo(tipJarId: String): TipJarInfoModel?
    private external fun nativeSetRoomUserStatus(status: Int, show: Boolean)

    /**
     * accessPolicy receives an enum ordinal and the music arrives as separate name and URL strings
     * taken from BackgroundMusic, as suspendUpdateRoomProfile shows.
     */
    internal external fun nativeUpdateRoomProfile(
        roomId: String,
        name: String,
        description: String?,
        maxCount: Int,
        accessPolicy: Int,
        image: ByteArray?,
        contentLanguage: String,
        musicName: String?,
        musicUrl: String?,
        subcategory: String?,
        isHome: Boolean,
        allowSpectating: Boolean,
        thumbnailFileKey: String?,
        callback: WebSocketCallback
    )
    private external fun nativeBoostRoom(roomId: String?, boostAmount: Int, displayName: String?, memberCount: Int, callback: WebSocketCallback)
    private external fun nativeIsLocalUserSpeaker(): Boolean
    private external fun nativeChangeRoomPrivilege(
        roomId: String?,
        userId: String?,
        isDesigner: Boolean,
        isModerator: Boolean,
        callback: WebSocketCallback
    )
    private external fun nativeGetIsMuted(): Boolean
    private external fun nativeSetIsMuted(muted: Boolean)
    /**
     * reactionType is the Byte from ReactionType.toFbs(), not an ordinal.
     */
    private external fun nativeSendReaction(targetUserId: String?, reactionType: Byte, gameItemModel: GameItemModel?, callback: WebSocketCallback)
    private external fun nativeCanDesignCurrentRoom(ownerId: String?): Boolean
    private external fun nativeIsSpectating(): Boolean
    private external fun nativeInvalidateHudHeadMenu()
    private external fun nativeGetUserIdForRoomUserName(username: String?): String?
    private external fun nativeShowUi(show: Boolean)
    internal external fun nativeCenterCameraOnLocalAvatar(x: Float, y: Float, z: Float)
    internal external fun nativeCenterCameraOnFurniture(descriptorId: String, animate: Boolean, x: Float, y: Float, z: Float, zoom: Float)
    internal external fun nativeShowRoomLayer()
    internal external fun nativeHideRoomLayer()
    internal external fun nativeShowLocalChat(userId: String, message: String)
    internal external fun nativeUseFurniture(descriptorId: String, action: Int)
    internal external fun nativePickUpFurniture(roomId: String, userId: String?, callback: WebSocketCallback)
    internal external fun nativeCreateRoom(
        roomType: Int,
        layout: String?,
        name: String?,
        image: ByteArray?,
        description: String?,
        maxCount: Int,
        accessPolicy: Int,
        contentLanguage: String?,
        musicName: String?,
        musicUrl: String?,
        crewId: String?,
        subcategory: String?,
        callback: WebSocketCallback
    )
    internal external fun nativeFetchTeleporters(roomId: String, callback: WebSocketCallback)
    internal external fun nativeDeleteRoom(roomId: String, callback: WebSocketCallback)
    /**
     * May return null, and its elements may be null; getRoomUsers turns both into an empty or
     * shorter list.
     */
    internal external fun nativeFetchRoomUsers(includeAll: Boolean) : Array<UserModel>?
    internal external fun nativeFetchRoomProfile(roomId: String?, callback: WebSocketCallback)
    internal external fun nativeFetchRoomTemplates(callback: WebSocketCallback)
    internal external fun nativeChangeToRoom(
        roomId: String?,
        roomCodename: String?,
        asPlayer: Boolean,
        deepLinkUrl: String?,
        callback: WebSocketCallback
    )

    internal external fun nativeCenterCameraOnEntity(entityId: String, animate: Boolean)

    private external fun nativeChangeToHomeRoom(deepLinkUrl: String?, callback: WebSocketCallback)
    private external fun nativeLeaveCurrentRoom(clearLastRoomId: Boolean)

    val roomFullyLoadedState by lazy { RoomFullyLoadedStateFactory() }

    /**
     * Fed only by the companion callbacks through tryEmit, which never suspends, so whether an
     * event is buffered or lost when collectors lag depends on how RoomLifecycleFlowFactory sets
     * the flow up.
     */
    private val roomLifecycleFlow: MutableSharedFlow<JniRoomLifecycleEvent> by lazy { RoomLifecycleFlowFactory() }

    /**
     * Each read builds a new mapping wrapper over the same shared source, so collectors see the
     * same events however often the property is read.
     */
    override val roomLifecycle: Flow<RoomLifecycleEvent>
        get() = RoomLifecycleMapFlow(roomLifecycleFlow)

    /**
     * Wraps the lifecycle flow in RoomDidLoadFilterFlow and then RoomFullyLoadedMapFlow, building
     * a fresh chain on every call.
     */
    override fun roomFullyLoadedFlow(): Flow<Unit> {
        return RoomFullyLoadedMapFlow(RoomDidLoadFilterFlow(roomLifecycleFlow))
    }

    private val voiceTimeUpdatedFlow: MutableSharedFlow<Unit> by lazy { VoiceTimeUpdatedFlowProvider() }
    /**
     * Exposed as the mutable flow itself, so any holder can also emit; inside this class
     * voiceTimeUpdated and voiceTimerExpired emit into it.
     */
    override val voiceTimeUpdated: MutableSharedFlow<Unit>
        get() = voiceTimeUpdatedFlow

    private val voiceChannelUpdatedFlow: MutableSharedFlow<Unit> by lazy { VoiceChannelUpdatedFlowProvider() }
    val voiceChannelUpdated: MutableSharedFlow<Unit>
        get() = voiceChannelUpdatedFlow

    private val speakerPrivilegeUpdateFlow: MutableSharedFlow<Boolean> by lazy { SpeakerPrivilegeUpdateFlowFactory() }
    /**
     * Carries the canSpeak flag that native code passes to speakerPrivilegeUpdated.
     */
    override val speakerPrivilegeUpdated: MutableSharedFlow<Boolean>
        get() = speakerPrivilegeUpdateFlow

    private val voiceConnectFlow: MutableSharedFlow<Boolean> by lazy { VoiceConnectFlowProvider() }
    /**
     * Receives true when voiceTimeUpdated gets a positive number of seconds, and false when it
     * gets zero or less and on voiceTimerExpired.
     */
    override val voiceConnectChannel: MutableSharedFlow<Boolean>
        get() = voiceConnectFlow

    private val invitedToSpeakFlow: MutableSharedFlow<String> by lazy { InvitedToSpeakFlowFactory() }
    /**
     * Carries the inviter name passed to invitedToSpeak.
     */
    val invitedToSpeakChannel: MutableSharedFlow<String>
        get() = invitedToSpeakFlow

    /**
     * Written by roomDidConnect, roomInfoUpdated, voiceTimeUpdated, spectatorCountUpdated,
     * voiceTimerExpired, suspendUpdateRoomProfile and onBecameBackground; the copy-based updates
     * leave it null while it is null.
     */
    internal val currentRoomState: MutableStateFlow<Room?> = MutableStateFlow(null)
    override val currentRoom: Flow<Room?>
        get() = currentRoomState
    /**
     * Plain snapshot of the state flow; unlike currentRoom it does not notify on change.
     */
    val currentRoomItem: Room?
        get() = currentRoomState.value

    /**
     * Codes are set explicitly rather than taken from ordinal, so entries can be reordered without
     * changing their Int values.
     */
    enum class ModerationAction(val action: Int) {
        KICK(0),
        BAN(1),
        MUTE(2)
    }

    /**
     * Lengths are in seconds: HOUR is 3600 and DAY is 86400, while NONE is 0 and FOREVER is
     * Int.MAX_VALUE.
     */
    enum class ModerationLength(val length: Int) {
        NONE(0),
        HOUR(TimeUnit.HOURS.toSeconds(1).toInt()),
        DAY(TimeUnit.DAYS.toSeconds(1).toInt()),
        FOREVER(Int.MAX_VALUE)
    }

    suspend fun setMuted(isMuted: Boolean) {
        // Uses get even though the native setter returns nothing, so the suspension lasts until
        // the task runner has run it.
        cocosTaskRunner.get { nativeSetIsMuted(isMuted) }
    }

    /**
     * Suspends until the native callback delivers a result; that result is discarded, and model
     * defaults to null for reactions that carry no item.
     */
    suspend fun sendReaction(targetUserId: String?, type: ReactionType, model: GameItemModel? = null) {
        cocosTaskRunner.callback {
            nativeSendReaction(targetUserId, type.toFbs(), model, it)
        }
    }



    companion object {
        /**
         * Process-wide flag shared by every instance; within this class it is read only through
         * getIsVoiceSpeaker.
         */
        private var isVoiceSpeaker: Boolean = false

        fun setIsVoiceSpeaker(newState: Boolean) {
            isVoiceSpeaker = newState
        }

        @JvmStatic
        @Keep
        fun getIsVoiceSpeaker() = isVoiceSpeaker

        /**
         * Lazily created on first use and fed by roomBoosted through tryEmit.
         */
        val roomBoostedChannel: MutableSharedFlow<RoomBoost> by lazy { RoomBoostedChannelFactory() }

        /**
         * A PublishSubject replays nothing, so only subscribers present at the time of a tap see
         * it; the DROP strategy drops taps a subscriber has not requested, and each read of the
         * getter wraps the subject in a new Flowable.
         */
        private val avatarEventRetrievalSubject = PublishSubject.create<UserAvatarTappedEvent>()
        val avatarTappedEventObservable: Flowable<UserAvatarTappedEvent>
            get() = avatarEventRetrievalSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun onAvatarTapped(userModel: UserModel, isLocalUser: Boolean, isGuest: Boolean) {
            avatarEventRetrievalSubject.onNext(UserAvatarTappedEvent(userModel, isLocalUser, isGuest))
        }

        @JvmStatic
        @Keep
        fun showWhisper(username: String) {
        }

        /**
         * A BehaviorSubject replays its latest value to new subscribers; resetSubjects pushes the
         * EMPTY sentinel, which the identity filter hides, so after a reset new subscribers get
         * nothing until the next roomDidConnect.
         */
        private val roomInfoSetSubject = BehaviorSubject.create<RoomInfoModel>()
        val roomInfoSetObservable: Flowable<RoomInfoModel>
            get() = roomInfoSetSubject.toFlowable(BackpressureStrategy.DROP).filter { it !== RoomInfoModel.EMPTY }

        /**
         * Fed by roomDidLoad after the lifecycle flow has received RoomDidLoad.
         */
        private val roomLoadedSubject = PublishSubject.create<RoomLoadedEvent>()
        val roomLoadedObservable: Flowable<RoomLoadedEvent>
            get() = roomLoadedSubject.toFlowable(BackpressureStrategy.DROP)

        private val showFurnitureMenuSubject = PublishSubject.create<FurnitureModel>()
        val showFurnitureMenuObservable: Flowable<FurnitureModel>
            get() = showFurnitureMenuSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun showFurnitureMenu(furnitureModel: FurnitureModel) {
            showFurnitureMenuSubject.onNext(furnitureModel)
        }

        /**
         * Each hide emits a fresh Any() as a bare signal; subscribers should not read the value.
         */
        private val hideFurnitureMenuSubject = PublishSubject.create<Any>()
        val hideFurnitureMenuObservable: Flowable<Any>
            get() = hideFurnitureMenuSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun hideFurnitureMenu() {
            hideFurnitureMenuSubject.onNext(Any())
        }

        private val forceLeaveCurrentRoomSubject = PublishSubject.create<Any>()
        val forceLeaveCurrentRoomObservable: Flowable<Any>
            get() = forceLeaveCurrentRoomSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun forceLeaveCurrentRoom() {
            forceLeaveCurrentRoomSubject.onNext(Any())
        }

        /**
         * Holds the latest routing request so that a late subscriber to roomRoutingObservable
         * still receives it; changeRoom and routeToRoom write it, and resetSubjects overwrites it
         * with EMPTY, which that observable filters out by equality.
         */
        private val roomRoutingSubject = BehaviorSubject.create<RoomRoutingRequest>()

        @JvmStatic
        @Keep
        fun changeRoom(roomAddressModel: RoomAddressModel, asPlayer: Boolean = false) {
            roomRoutingSubject.onNext(RoomRoutingRequest(roomAddressModel, null, asPlayer))
        }

        /**
         * Replaces the replayed values of both BehaviorSubjects with their EMPTY sentinels, which
         * the public observables filter out, so stale routing and room info are not replayed to
         * new subscribers.
         */
        fun resetSubjects() {
            roomRoutingSubject.onNext(RoomRoutingRequest.EMPTY)
            roomInfoSetSubject.onNext(RoomInfoModel.EMPTY)
        }

        private val dismissLoadingOnRoomLoad = PublishSubject.create<Boolean>()
        val dismissLoadingOnRoomLoadedObservable: Flowable<Boolean>
            get() = dismissLoadingOnRoomLoad.toFlowable(BackpressureStrategy.DROP)
        @JvmStatic
        @Keep
        fun setDismissLoadingOnRoomLoad(dismissLoadingOnRoomLoaded: Boolean) {
            dismissLoadingOnRoomLoad.onNext(dismissLoadingOnRoomLoaded)
        }

        /**
         * Fed by roomJoinDidFail before the lifecycle flow gets RoomJoinDidFail.
         */
        private val roomJoinFailedSubject = PublishSubject.create<Unit>()
        val roomJoinFailedObservable: Flowable<Unit>
            get() = roomJoinFailedSubject.toFlowable(BackpressureStrategy.DROP)

        private val roomChangeSubject = PublishSubject.create<Unit>()
        @JvmStatic
        @Keep
        fun handleRoomChange() {
            roomChangeSubject.onNext(Unit)
        }
        val handleRoomChangeObservable: Flowable<Unit>
            get() = roomChangeSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun roomUpdated() {
        }

        /**
         * Wraps the raw id in UserId; tryEmit does not suspend, so the native caller returns at
         * once.
         */
        @JvmStatic
        @Keep
        fun roomBoosted(userId: String, streak: Int) {
            roomBoostedChannel.tryEmit(RoomBoost(UserId(userId), streak))
        }

        @JvmStatic
        @Keep
        fun roomWillChange() {
            // roomBridge is a provider from BridgeModule; invoke() fetches the bridge instance
            // each time it is called, and every callback below reaches instance state this way.
            roomBridge.invoke().roomLifecycleFlow.tryEmit(JniRoomLifecycleEvent.RoomWillChange)
        }

        @JvmStatic
        @Keep
        fun roomDidConnect(roomInfoModel: RoomInfoModel) {
            // The lifecycle event is emitted before roomInfoSetSubject and currentRoomState are
            // updated, so code reacting to RoomDidConnect can still read the previous room from
            // currentRoomItem.
            roomBridge.invoke().roomLifecycleFlow.tryEmit(JniRoomLifecycleEvent.RoomDidConnect(roomInfoModel))
            roomInfoSetSubject.onNext(roomInfoModel)
            roomBridge.invoke().currentRoomState.value = roomInfoModel.toRoom()
        }

        @JvmStatic
        @Keep
        fun roomInfoUpdated(roomInfoModel: RoomInfoModel) {
            // Replaces the whole snapshot with the converted model without emitting any lifecycle
            // event or touching roomInfoSetSubject.
            roomBridge.invoke().currentRoomState.value = roomInfoModel.toRoom()
        }

        @JvmStatic
        @Keep
        fun roomDidLoad() {
            roomBridge.invoke().roomLifecycleFlow.tryEmit(JniRoomLifecycleEvent.RoomDidLoad)
            roomLoadedSubject.onNext(RoomLoadedEvent())
        }

        @JvmStatic
        @Keep
        fun roomJoinDidFail() {
            // Unlike roomDidLoad, the Rx subject fires before the lifecycle flow here.
            roomJoinFailedSubject.onNext(Unit)
            roomBridge.invoke().roomLifecycleFlow.tryEmit(JniRoomLifecycleEvent.RoomJoinDidFail)
        }

        @JvmStatic
        @Keep
        fun roomDidDisconnect() {
            // Leaves currentRoomState untouched; in this class only onBecameBackground clears it.
            roomBridge.invoke().roomLifecycleFlow.tryEmit(JniRoomLifecycleEvent.RoomDidDisconnect)
        }

        // Turns the seconds left on the voice timer into the room's voice end time
        @JvmStatic
        @Keep
        fun voiceTimeUpdated(secondsRemaining: Int) {
            // Turns the remaining seconds into an absolute epoch-seconds end time: with the clock
            // at 1,000,000,500 ms and 300 seconds left, this gives 1,000,000 + 300 = 1,000,300; a
            // negative count gives an end time in the past.
            val newVoiceEndsAtSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + secondsRemaining
            // The safe call leaves the snapshot null when no room is known, so the end time is
            // then lost.
            roomBridge.invoke().currentRoomState.value = roomBridge.invoke().currentRoomState.value?.copy(voiceEndsAt = VoiceEndsAt(newVoiceEndsAtSeconds.toInt()))

            // Emitted even when the snapshot is null, so listeners should not assume a room is
            // present.
            roomBridge.invoke().voiceTimeUpdatedFlow.tryEmit(Unit)
            // Any count above zero signals connected; for example, 0 or -5 sends false.
            if (secondsRemaining > 0) {
                roomBridge.invoke().voiceConnectFlow.tryEmit(true)
            } else {
                roomBridge.invoke().voiceConnectFlow.tryEmit(false)
            }
        }

        @JvmStatic
        @Keep
        fun spectatorCountUpdated(spectatorCount: Int) {
            // Like the voice updates, the count is kept only while a room snapshot exists.
            roomBridge.invoke().currentRoomState.value = roomBridge.invoke().currentRoomState.value?.copy(spectatorCount = spectatorCount)
        }

        @JvmStatic
        @Keep
        fun voiceTimerExpired() {
            // Marks voice as ending now, in whole epoch seconds, instead of adding a remaining
            // time.
            val newVoiceEndsAtSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toInt()
            roomBridge.invoke().currentRoomState.value = roomBridge.invoke().currentRoomState.value?.copy(voiceEndsAt = VoiceEndsAt(newVoiceEndsAtSeconds))

            roomBridge.invoke().voiceTimeUpdatedFlow.tryEmit(Unit)
            roomBridge.invoke().voiceConnectFlow.tryEmit(false)
        }

        @JvmStatic
        @Keep
        fun voiceChannelUpdated() {
            roomBridge.invoke().voiceChannelUpdatedFlow.tryEmit(Unit)
        }

        @JvmStatic
        @Keep
        fun speakerPrivilegeUpdated(canSpeak: Boolean) {
            roomBridge.invoke().speakerPrivilegeUpdateFlow.tryEmit(canSpeak)
        }

        @JvmStatic
        @Keep
        fun invitedToSpeak(inviterName: String) {
            roomBridge.invoke().invitedToSpeakFlow.tryEmit(inviterName)
        }
    }


    /**
     * Not wrapped in cocosTaskRunner, so the native lookup runs on whatever thread calls this.
     */
    fun getIntRoomUserIdFromUserId(userId: String) = nativeGetIntRoomUserIdFromUserId(userId)

    /**
     * Converts each ActiveSpeaker with toBridge into an array before the native call.
     */
    override suspend fun updateActiveSpeakers(speakers: List<ActiveSpeaker>) = cocosTaskRunner.get { nativeUpdateActiveSpeakers(speakers.map { it.toBridge() }.toTypedArray()) }

    override suspend fun isLocalUserSpeaker(): Boolean = cocosTaskRunner.get { nativeIsLocalUserSpeaker() }

    override suspend fun addVoiceTime(displayName: String, memberCount: Int): Boolean {
        // Returns true only if the callback returns and the content union can be cast to
        // AddVoiceTimeResponse; a missing union makes the cast throw, which runCatching turns into
        // false, and the parsed response itself is discarded.
        return runCatching {
            val buffer = cocosTaskRunner.callback { nativeAddVoiceTime(displayName, memberCount, it) }
            ServerContent.getRootAsServerContent(buffer).content(AddVoiceTimeResponse()) as AddVoiceTimeResponse
        }.isSuccess
    }

    /**
     * A null native price stays null; the conversion happens inside the task runner block.
     */
    override suspend fun getVoiceTimePrice(): Price? = cocosTaskRunner.get { nativeGetVoiceTimePrice()?.toPrice() }

    override suspend fun getVoiceTimeDuration(): Int = cocosTaskRunner.get { nativeGetVoiceTimeDuration() }

    override suspend fun hasRoomModerationRights(): Boolean = cocosTaskRunner.get { nativeHasModerationRights() }

    override suspend fun isMuted(): Boolean = cocosTaskRunner.get { nativeGetIsMuted() }

    /**
     * currentRoom is a StateFlow, so firstOrNull returns the current value at once; with no room
     * this returns false.
     */
    suspend fun isVoiceActiveForCurrentRoom(): Boolean = currentRoom.firstOrNull()?.isVoiceActive ?: false

    suspend fun endVoiceTime() = cocosTaskRunner.get { nativeEndVoiceTime() }

    suspend fun muteUserVoice(userId: String?, mute: Boolean) = cocosTaskRunner.get { nativeMuteUserVoice(userId, mute) }

    suspend fun inviteSpeaker(userId: String?) = cocosTaskRunner.get { nativeInviteSpeaker(userId) }

    suspend fun removeSpeaker(userId: String?) = cocosTaskRunner.get { nativeRemoveSpeaker(userId) }

    suspend fun acceptSpeakerInvite() = cocosTaskRunner.get { nativeAcceptSpeakerInvite() }

    suspend fun isSpectating(): Boolean = cocosTaskRunner.get { nativeIsSpectating() }

    /**
     * Reports 0 when no room snapshot exists, which is indistinguishable from an empty audience.
     */
    fun getSpectatorCount() : Int {
        return currentRoomState.value?.spectatorCount ?: 0
    }

    override suspend fun getRoomUsers(): List<User> {
        // Passing false asks for the non-inclusive user set, unlike fetchRoomUsers, which lets the
        // caller choose.
        val jniUsers = cocosTaskRunner.get { nativeFetchRoomUsers(false) }
        return jniUsers?.filterNotNull()?.map { it.toUser() } ?: emptyList()
    }

    /**
     * Builds the list from one page of the response; entries whose toUser gives null are skipped,
     * so the list can be shorter than usersLength, and parse failures are not caught here.
     */
    override suspend fun getBannedUsers(page: Int): List<User> {
        val buffer = cocosTaskRunner.callback { nativeFetchBannedUsers(page, it) }
        val response = ServerContent.getRootAsServerContent(buffer).content(GetBannedUsersResponse()) as GetBannedUsersResponse
        val bannedUsers = mutableListOf<User>()
        for (i in 0 until response.usersLength()) {
            response.users(i).toUser()?.let { bannedUsers.add(it) }
        }
        return bannedUsers
    }

    /**
     * True whenever the callback finishes without throwing; the returned buffer is not inspected.
     */
    override suspend fun unbanUser(userId: String): Boolean =
        runCatching {
            cocosTaskRunner.callback {  nativeUnbanUser(userId, it)  }
        }.isSuccess

    override suspend fun getTipJarInfo(tipJarId: String): TipJarInfo? = cocosTaskRunner.get {
        nativeGetTipJarInfo(tipJarId)?.toTipJarInfo()
    }

    /**
     * Clears the room snapshot on entering the background; onBecameForeground does not restore it,
     * so it stays null until native code reports room info again or a matching profile update
     * writes it.
     */
    override fun onBecameBackground() {
        currentRoomState.value = null
    }

    override fun onBecameForeground() {}

    override suspend fun setUserStatus(type: UserStatusType, isStatus: Boolean) {
        // Sends UserStatusType.ordinal, so the native side receives the enum's position.
        cocosTaskRunner.call { nativeSetRoomUserStatus(type.ordinal, isStatus) }
    }

    fun invalidateHudHeadMenu() {
        // Queues the work and returns at once, so the menu may not be refreshed yet when this call
        // returns.
        cocosTaskRunner.postTask { nativeInvalidateHudHeadMenu() }
    }

    override suspend fun fetchRoomCategoryMappings(): RoomCategoryMappings {
        // Suspends for the native reply, then maps the directory-categories response; a payload of
        // another type makes the cast throw.
        val buffer = cocosTaskRunner.callback { nativeFetchRoomCategoryMappings(it) }
        val response = ServerContent.getRootAsServerContent(buffer).content(GetRoomDirectoryCategoriesResponse()) as GetRoomDirectoryCategoriesResponse
        return response.toRoomCategoryMappings()
    }

    /**
     * The mapping to RoomBoostInfo runs after get returns, outside the task runner block, unlike
     * getVoiceTimePrice.
     */
    override suspend fun getRoomBoostInfo(): RoomBoostInfo? = cocosTaskRunner.get { nativeGetRoomBoostInfo() }?.toRoomBoostInfo()

    suspend fun getBoostCost(): Price? = cocosTaskRunner.get { nativeGetBoostCost()?.toPrice() }

    //region Router interactions
    val roomRoutingObservable: Flowable<RoomRoutingRequest>
        get() = roomRoutingSubject.toFlowable(BackpressureStrategy.DROP).filter { it != RoomRoutingRequest.EMPTY }

    /**
     * Goes through the same BehaviorSubject as changeRoom, so the request is also replayed to
     * later subscribers.
     */
    fun routeToRoom(roomRoutingRequest: RoomRoutingRequest) {
        roomRoutingSubject.onNext(roomRoutingRequest)
    }

    /**
     * Nothing is queued until the Completable is subscribed, and each subscription queues a new
     * ChangeToRoomAction.
     */
    fun changeToRoom(roomId: String?, roomCodename: String?, asPlayer: Boolean, deepLinkUrl: String?): Completable =
        Completable.create {
            // Completion or error is delivered by ChangeToRoomAction through the emitter it is given
            // on the Cocos thread.
            cocosTaskRunner.postTask(ChangeToRoomAction(this, roomId, roomCodename, asPlayer, deepLinkUrl, it))
        }

    suspend fun changeToHomeRoom(deepLinkUrl: String?) {
        // Suspends until the native callback answers; the reply is discarded.
        cocosTaskRunner.callback { nativeChangeToHomeRoom(deepLinkUrl, it) }
    }
    fun leaveCurrentRoom(clearLastRoomId: Boolean) {
        // clearLastRoomId is passed straight to native code; the call returns before the room is
        // left.
        cocosTaskRunner.postTask { nativeLeaveCurrentRoom(clearLastRoomId) }
    }
    //endregion

    //region Room Layer

    fun showRoomLayer(): Completable =
        Completable.fromAction {
            // ShowRoomLayerAction is given no emitter, so the Completable completes once the task
            // has been queued, not when the layer is shown; hideRoomLayer works the same way.
            cocosTaskRunner.postTask(ShowRoomLayerAction(this))
        }

    fun hideRoomLayer(): Completable = Completable.fromAction {
        cocosTaskRunner.postTask(HideRoomLayerAction(this))
    }
    //endregion

    fun fetchRoomProfile(roomId: String): Single<RoomProfileModel> =
        Single.create {
            // FetchRoomProfileAction receives the emitter and must call it, or the Single never
            // completes.
            cocosTaskRunner.postTask(FetchRoomProfileAction(this, roomId, it))
        }

    /**
     * Parses the reply and maps it through ModelMapper then toRoomProfile; unlike
     * suspendUpdateRoomProfile it never writes currentRoomState.
     */
    override suspend fun suspendFetchRoomProfile(roomId: String): RoomProfile {
        val buffer = cocosTaskRunner.callback { nativeFetchRoomProfile(roomId, it) }
        val roomProfileResponse = ServerContent.getRootAsServerContent(buffer).content(GetRoomProfileResponse()) as GetRoomProfileResponse
        return modelMapper.mapRoomProfile(roomProfileResponse.profile()).toRoomProfile()
    }

    suspend fun getRoomUserCount(): Int = cocosTaskRunner.get { nativeGetRoomUserCount() }

    fun fetchRoomUsers(includeAll: Boolean = false): Single<List<UserModel>> {
        return Single.create {
            // includeAll defaults to false, matching what getRoomUsers passes.
            cocosTaskRunner.postTask(FetchRoomUsersAction(this, includeAll, it))
        }
    }

    /** Where the engine draws the entity (a tutorial cutscene's speaker), in screen points. */
    fun screenPositionForEntity(entityId: String): Single<PointF> = Single.create {
        // The emitter is resolved inside the queued task, so the Single succeeds only after the
        // task runner has run the native lookup.
        cocosTaskRunner.postTask { it.onSuccess(nativeScreenPositionForEntity(entityId)) }
    }

    fun usernameForEntity(entityId: String): Single<String> = Single.create {
        cocosTaskRunner.postTask { it.onSuccess(nativeUsernameForEntity(entityId)) }
    }

    /**
     * Converts the relative boost time into absolute epoch seconds; for example, with the clock at
     * 1,000,000,500 ms and boostEndsIn of 60, the Calendar holds 1,000,060,500 ms and the result
     * is 1,000,060.
     */
    suspend fun boostRoom(roomId: String?, boostAmount: Int, displayName: String?, memberCount: Int) : RoomBoostResult {
        val buffer = cocosTaskRunner.callback { nativeBoostRoom(roomId, boostAmount, displayName, memberCount, it) }
        val response = ServerContent.getRootAsServerContent(buffer).content(BoostRoomResponse()) as BoostRoomResponse
        val boostEndsAt = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis() + (response.boostEndsIn() * 1000L)
        }

        // Integer division drops the sub-second part, and the wallet from the same response is
        // converted alongside the end time.
        return RoomBoostResult(response.wallet().toWallet(), (boostEndsAt.timeInMillis / 1000L).toInt())
    }

    fun moderateRoom(userId: String, action: ModerationAction, length: ModerationLength): Single<Boolean> {
        return Single.create {
            // The Boolean outcome comes from ModerateRoomAction through the emitter it is given.
            cocosTaskRunner.postTask(ModerateRoomAction(this, userId, action, length, it))
        }
    }

    fun centerCameraOnFurniture(descriptorId: String, animate: Boolean, x: Float, y: Float, z: Float, zoom: Float): Completable =
        Completable.create {
            // As with the other camera and chat Completables, the Action gets the emitter, so
            // completion waits on the Action rather than on queuing.
            cocosTaskRunner.postTask(CenterCameraOnFurnitureAction(this, descriptorId, animate, x, y, z, zoom, it))
        }

    fun centerCameraOnLocalAvatar(x: Float, y: Float, z: Float): Completable =
        Completable.create {
            cocosTaskRunner.postTask(CenterCameraOnLocalAvatarAction(this, x, y, z, it))
        }

    fun centerCameraOnEntity(entityId: String, animate: Boolean): Completable =
        Completable.create {
            cocosTaskRunner.postTask(CenterCameraOnEntityAction(this, entityId, animate, it))
        }

    fun showLocalChat(userId: String, message: String): Completable =
        Completable.create {
            cocosTaskRunner.postTask(ShowLocalChatAction(this, userId, message, it))
        }

    fun fetchRoomTemplates(): Single<List<RoomTemplateModel>> =
        Single.create { cocosTaskRunner.postTask(FetchRoomTemplatesAction(this, it)) }

    /**
     * Takes the jmodel AccessPolicy and a non-null description, whereas suspendUpdateRoomProfile
     * takes com.hr.models.AccessPolicy and allows a null description.
     */
    fun updateRoomProfile(
        roomId: String,
        name: String,
        description: String,
        maxCount: Int,
        accessPolicy: AccessPolicy,
        image: ByteArray?,
        contentLanguage: String,
        backgroundMusic: BackgroundMusic,
        subcategory: String?,
        isHome: Boolean,
        allowSpectating: Boolean,
        thumbnailFileKey: String? = null
    ) : Single<RoomProfileModel> =
        Single.create {
            cocosTaskRunner.postTask(
                UpdateRoomProfileAction(
                    this, roomId, name, description, maxCount, accessPolicy, image, contentLanguage, backgroundMusic, subcategory, isHome, allowSpectating, thumbnailFileKey, it
                )
            )
        }

    override suspend fun suspendUpdateRoomProfile(
        roomId: String,
        name: String,
        description: String?,
        maxCount: Int,
        accessPolicy: com.hr.models.AccessPolicy,
        image: ByteArray?,
        contentLanguage: String,
        backgroundMusic: BackgroundMusic,
        subcategory: String?,
        isHome: Boolean,
        allowSpectating: Boolean,
        thumbnailFileKey: String?
    ): RoomProfile? {
        val buffer = cocosTaskRunner.callback {
            // The enum goes over as its ordinal, and the music is split into its name and URL.
            nativeUpdateRoomProfile(
                roomId, name, description, maxCount, accessPolicy.ordinal, image, contentLanguage, backgroundMusic.getName(), backgroundMusic.getUrl(), subcategory, isHome, allowSpectating, thumbnailFileKey, it)
        }
        val response = ServerContent.getRootAsServerContent(buffer).content(UpdateRoomProfileResponse()) as UpdateRoomProfileResponse

        val roomProfile = modelMapper.mapRoomProfile(response.profile()).toRoomProfile()
        // The reply is mirrored into the snapshot only when its room id equals the current one;
        // for example, editing room B while in room A leaves A's snapshot unchanged.
        val currentRoomId = currentRoomState.value?.address?.identifier
        if (currentRoomId == roomProfile.roomInfo.address.identifier) {
            currentRoomState.value = roomProfile.roomInfo
        }

        return roomProfile
    }

    fun createRoom(
        roomType: RoomType,
        layout: String,
        name: String,
        image: ByteArray?,
        description: String,
        maxCount: Int,
        accessPolicy: AccessPolicy,
        contentLanguage: String,
        backgroundMusic: BackgroundMusic,
        crewId: String?,
        subcategory: String?
    ): Single<String> =
        Single.create {
            // The Single<String> value comes from CreateRoomAction through the emitter it is
            // given.
            cocosTaskRunner.postTask(
                CreateRoomAction(
                    this, roomType, layout, name, image, description, maxCount, accessPolicy, contentLanguage, backgroundMusic, crewId, subcategory, it
                )
            )
        }

    fun deleteRoom(roomId: String): Single<Boolean> =
        Single.create {
            // Each subscription queues a new DeleteRoomAction, so resubscribing sends the delete
            // again; the same holds for the other Single and Completable wrappers here.
            cocosTaskRunner.postTask(DeleteRoomAction(this, roomId, it))
        }

    fun pickUpFurniture(roomId: String, userId: String?): Single<Boolean> =
        Single.create {
            cocosTaskRunner.postTask(PickUpFurnitureAction(this, roomId, userId, it))
        }

    fun useFurniture(furnitureModel: FurnitureModel, vwAction: VWActionType): Completable =
        Completable.create {
            cocosTaskRunner.postTask(UseFurnitureAction(this, furnitureModel, vwAction, it))
        }

    fun fetchTeleporters(roomId: String): Single<List<FurnitureModel>> =
        Single.create {
            cocosTaskRunner.postTask(FetchTeleportersAction(this, roomId, it))
        }

    /**
     * May return null; the value comes straight from the native side with no mapping.
     */
    suspend fun getCurrentRoomAddress(): RoomAddressModel? = cocosTaskRunner.get { nativeGetCurrentRoomAddress() }

    suspend fun changeRoomPrivilege(roomId: String?, userId: String?, isDesigner: Boolean, isModerator: Boolean) =
        kotlin.runCatching {
            cocosTaskRunner.callback { nativeChangeRoomPrivilege(roomId, userId, isDesigner, isModerator, it) }
        }.isSuccess
    /**
     * Uses call rather than get, as setUserStatus does.
     */
    suspend fun showUi(show: Boolean) = cocosTaskRunner.call { nativeShowUi(show) }
    suspend fun canDesignCurrentRoom(ownerId: String?) = cocosTaskRunner.get { nativeCanDesignCurrentRoom(ownerId) }
    suspend fun getUserIdForRoomUserName(userName: String?) = cocosTaskRunner.get { nativeGetUserIdForRoomUserName(userName) }

}
