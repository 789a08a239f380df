package com.valritix.android.bridge

import android.graphics.Color
import android.graphics.PointF

import androidx.annotation.Keep

import com.valritix.android.bridge.mapper.toClothing
import com.valritix.android.bridge.mapper.toSavedOutfit
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.StringCallback
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.IsComplete
import com.valritix.android.jmodel.closet.model.PetEntityModel
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.room.model.AvatarTappedEvent
import com.hr.avatar.AvatarEditorService
import com.hr.models.Clothing
import com.hr.models.Direction
import com.hr.models.Outfit
import com.hr.models.PetEntity
import com.hr.pet.PetService

import fbs.networking.socket.user.AddSavedOutfitResponse
import fbs.networking.socket.user.GetSavedOutfitsResponse
import fbs.networking.socket.user.ServerContent

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.nio.ByteBuffer

import kotlinx.coroutines.rx2.await

@Suppress("FunctionName", "kotlin:S100")
class AvatarEditorBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    private val petService: PetService
) : AvatarEditorService {

    /**
     * The shared static stream of avatar-tap events. Every bridge instance and every subscriber
     * sees the same events, because the subject lives in the companion object rather than in an
     * instance.
     */
    companion object {
        /**
         * A PublishSubject delivers only to observers subscribed when onNext runs. A tap reported
         * before anyone subscribes is lost, and nothing is replayed to later subscribers.
         */
        private val avatarEventRetrievalSubject: PublishSubject<AvatarTappedEvent> = PublishSubject.create()

        val avatarEventObservable: Flowable<AvatarTappedEvent>
            get() {
                // Each read of this property builds a new Flowable over the same subject. With
                // DROP, taps that arrive while a subscriber has no outstanding request are
                // discarded rather than buffered.
                return avatarEventRetrievalSubject.toFlowable(BackpressureStrategy.DROP)
            }

        @Keep
        @JvmStatic
        fun onAvatarTapped(userId: String, username: String) {
            avatarEventRetrievalSubject.onNext(AvatarTappedEvent(userId, username))
        }
    }

    /**
     * This overload takes outfits already converted to ClothingModel arrays, so callers holding
     * bridge models can skip the Outfit conversion done in showAvatarEditorLayer.
     */
    suspend fun showAvatarEditorLayerWithUserIds(
        userIds: Array<String>,
        outfits: Array<Array<ClothingModel>>,
        showShadow: Boolean = true
    ): String =
        cocosTaskRunner.stringCallback {
            // The callback is completed with an empty result before the layer is shown
            nativeShowAvatarEditorLayerWithUserIds(userIds, outfits, showShadow, it.apply { onComplete("") })
        }

    override suspend fun showAvatarEditorLayer(
        userIds: List<String>,
        outfits: List<Outfit>,
        showShadow: Boolean
    ): String =
        cocosTaskRunner.stringCallback {
            // Each Outfit's items are mapped through toBridge into a nested array with one inner
            // array per outfit, matching the shape the overload above passes. As there, the
            // callback is completed with an empty string before the native call.
            nativeShowAvatarEditorLayerWithUserIds(
                userIds.toTypedArray(),
                outfits.map { outfit -> outfit.items.map { it.toBridge() }.toTypedArray() }.toTypedArray(),
                showShadow,
                it.apply { onComplete("") }
            )
        }

    /**
     * Completable.create is lazy, so nothing is posted until subscription, and each subscription
     * posts its own dismissal. Completion is signalled inside the posted task only after
     * nativeDismissAvatarEditorLayer returns.
     */
    fun dismissAvatarEditorLayer(): Completable =
        Completable.create {
            cocosTaskRunner.postTask {
                nativeDismissAvatarEditorLayer()
                it.onComplete()
            }
        }

    override suspend fun showPetInAvatarEditorLayer(petEntity: PetEntity, parentId: String?) {
        cocosTaskRunner.call {
            nativeShowPetInAvatarEditorLayer(petEntity.toBridge(), parentId)
        }
    }

    override suspend fun hidePetsInAvatarEditorLayer() {
        cocosTaskRunner.call {
            nativeHidePetsInAvatarEditorLayer()
        }
    }

    override suspend fun updateUserAvatar(userId: String, outfit: List<Clothing>) {
        cocosTaskRunner.call {
            nativeUpdateAvatarOutfit(
                userId,
                outfit.map { it.toBridge() }.toTypedArray()
            )
        }
    }

    fun moveAvatarWithUserId(
        userId: String,
        relativePosition: PointF,
        direction: Int,
        relativeScale: Float,
        animated: Boolean
    ): Completable =
        Completable.create {
            cocosTaskRunner.postTask {
                nativeMoveAvatarWithUserId(userId, relativePosition, direction, relativeScale, animated)
                it.onComplete()
            }
        }

    /**
     * The model PointF is copied into an android.graphics.PointF. Direction is sent as its
     * ordinal, so the native side depends on the declaration order of the Direction constants;
     * reordering them changes which way avatars face.
     */
    override suspend fun moveAvatar(
        userId: String,
        absolutePosition: com.hr.models.PointF,
        direction: Direction,
        relativeScale: Float,
        animated: Boolean
    ) {
        cocosTaskRunner.call {
            nativeMoveAvatarWithUserId(
                userId,
                PointF(absolutePosition.x, absolutePosition.y),
                direction.ordinal,
                relativeScale,
                animated
            )
        }
    }

    /**
     * The Int is a packed ARGB colour split into 0–255 channels. For example, 0x80FF0000 gives red
     * 255, green 0, blue 0, alpha 128.
     */
    override suspend fun setBackground(color: Int, isFullscreen: Boolean, showPattern: Boolean) {
        cocosTaskRunner.call {
            nativeSetBackgroundColor(
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color),
                isFullscreen,
                showPattern
            )
        }
    }

    /**
     * Each saved outfit is rebuilt from the FlatBuffers response, and its completeness is computed
     * locally rather than taken from the server. Completeness means the remaining clothing is
     * owned and either there is no pet or the pet is owned.
     */
    fun getSavedOutfits(): Single<List<SavedOutfit>> =
        getSavedOutfitsResponse().map {
            val outfits = mutableListOf<SavedOutfit>()
            // FlatBuffers vectors are read by index up to their reported length. An empty response
            // yields an empty list.
            for (i in 0 until it.savedOutfitsLength()) {
                val first = it.savedOutfits(i)
                val entities = mutableListOf<ClothingModel>()
                for (j in 0 until first.outfit().entitiesLength()) {
                    val item = first.outfit().entities(j)
                    // An entity is silently dropped when toClothing or toBridge returns null. For
                    // example, with three entities of which one fails to convert, only the other
                    // two reach the ownership check.
                    item.toClothing()?.toBridge()?.let {
                        entities.add(it)
                    }
                }

                val petDescriptorId = first.pet()?.descriptorId()
                // Because && short-circuits, petService.isPetOwned is consulted only when the
                // native clothing check returns true.
                val isOwned = nativeCheckOutfitIsOwned(entities.toTypedArray()) &&
                        (petDescriptorId == null || petService.isPetOwned(petDescriptorId))
                outfits.add(first.toSavedOutfit(IsComplete(isOwned)))
            }
            outfits
        }

    /**
     * Adapts the native callback API to a Single. The reply bytes are wrapped without copying,
     * read as a ServerContent root, and its content union is read as a GetSavedOutfitsResponse.
     */
    private fun getSavedOutfitsResponse(): Single<GetSavedOutfitsResponse> =
        Single.create<GetSavedOutfitsResponse> { emitter ->
            cocosTaskRunner.postTask {
                nativeGetSavedOutfits(object : WebSocketCallback {
                    override fun onSuccess(buffer: ByteArray) {
                        val container =
                            ServerContent.getRootAsServerContent(ByteBuffer.wrap(buffer))
                        emitter.onSuccess(container.content(GetSavedOutfitsResponse()) as GetSavedOutfitsResponse)
                    }

                    // The failure message is discarded and a bare RuntimeException is emitted.
                    // tryOnError does not send the error to the global RxJava error handler when
                    // the subscriber has already disposed.
                    override fun onFailure(message: String) {
                        emitter.tryOnError(RuntimeException())
                    }
                })
            }
        }

    /**
     * The pet is optional and is passed to native code as null when absent. Unlike
     * getSavedOutfits, the returned outfit is always marked IsComplete(true), with no ownership
     * check.
     */
    fun addSavedOutfit(outfit: Array<ClothingModel>, petEntity: PetEntity?): Single<SavedOutfit> =
        Single.create<SavedOutfit> { emitter ->
            cocosTaskRunner.postTask {
                nativeAddSavedOutfit(outfit, petEntity?.toBridge(), object : WebSocketCallback {
                    override fun onSuccess(buffer: ByteArray) {
                        val container =
                            ServerContent.getRootAsServerContent(ByteBuffer.wrap(buffer))
                        val outfitMessage =
                            container.content(AddSavedOutfitResponse()).let { it as AddSavedOutfitResponse }
                        emitter.onSuccess(outfitMessage.savedOutfit().toSavedOutfit(IsComplete(true)))
                    }

                    override fun onFailure(message: String) {
                        emitter.tryOnError(RuntimeException())
                    }
                })
            }
        }

    /**
     * Completion is signalled as soon as nativeRemoveSavedOutfit returns. No server reply is
     * awaited on the Kotlin side, unlike the add and get calls, which wait for a
     * WebSocketCallback.
     */
    fun removeSavedOutfit(savedOutfitId: String): Completable =
        Completable.create {
            cocosTaskRunner.postTask {
                nativeRemoveSavedOutfit(savedOutfitId)
                it.onComplete()
            }
        }

    suspend fun showGenderSelectCreatorBackground() {
        cocosTaskRunner.call {
            nativeShowGenderSelectCreatorBackground()
        }
    }

    suspend fun showClosetCreatorBackground() {
        cocosTaskRunner.call {
            nativeShowClosetCreatorBackground()
        }
    }

    suspend fun showDataEntryCreatorBackground() {
        cocosTaskRunner.call {
            nativeShowDataEntryCreatorBackground()
        }
    }

    suspend fun setLoadOnlyFrontSide(loadOnlyFrontSide: Boolean) {
        cocosTaskRunner.call {
            nativeSetLoadOnlyFrontSide(loadOnlyFrontSide)
        }
    }

    suspend fun showAvatarTapIndicatorForUserId(userId: String, delay: Float) {
        cocosTaskRunner.call {
            nativeShowAvatarTapIndicatorForUserId(userId, delay)
        }
    }

    suspend fun hideAvatarTapIndicatorForUserId(userId: String) {
        cocosTaskRunner.call {
            nativeHideAvatarTapIndicatorForUserId(userId)
        }
    }

    suspend fun showLogo(show: Boolean, animated: Boolean) {
        cocosTaskRunner.get {
            nativeShowLogo(show, animated)
        }
    }

    /**
     * These external declarations are bound through JNI. Calling any of them before its native
     * implementation is registered throws UnsatisfiedLinkError.
     */
    private external fun nativeDismissAvatarEditorLayer()
    private external fun nativeShowAvatarEditorLayerWithUserIds(
        userIds: Array<String>,
        outfits: Array<Array<ClothingModel>>,
        showShadow: Boolean,
        callback: StringCallback?
    )

    private external fun nativeShowPetInAvatarEditorLayer(
        petEntity: PetEntityModel,
        parentId: String?
    )

    private external fun nativeHidePetsInAvatarEditorLayer()
    private external fun nativeUpdateAvatarOutfit(userId: String?, itemIds: Array<ClothingModel>)

    private external fun nativeMoveAvatarWithUserId(
        userId: String?,
        relativePosition: PointF?,
        direction: Int,
        relativeScale: Float,
        animated: Boolean
    )

    private external fun nativeSetBackgroundColor(
        red: Int,
        green: Int,
        blue: Int,
        alpha: Int,
        isFullscreen: Boolean,
        showPattern: Boolean
    )

    private external fun nativeGetSavedOutfits(callback: WebSocketCallback)

    private external fun nativeAddSavedOutfit(
        itemIds: Array<ClothingModel>,
        petEntity: PetEntityModel?,
        callback: WebSocketCallback
    )

    private external fun nativeCheckOutfitIsOwned(clothing: Array<ClothingModel>): Boolean

    private external fun nativeRemoveSavedOutfit(outfitItemsId: String?)

    private external fun nativeShowGenderSelectCreatorBackground()

    private external fun nativeShowClosetCreatorBackground()

    private external fun nativeShowDataEntryCreatorBackground()

    private external fun nativeSetLoadOnlyFrontSide(loadOnlyFrontSide: Boolean)

    private external fun nativeShowAvatarTapIndicatorForUserId(userId: String, delay: Float)

    private external fun nativeHideAvatarTapIndicatorForUserId(userId: String)

    private external fun nativeShowLogo(show: Boolean, animated: Boolean)

    /**
     * Returns the Float produced by the native call through cocosTaskRunner.get. As in moveAvatar,
     * the direction is passed as its ordinal.
     */
    override suspend fun setAvatarAnimationWithFrameTime(
        frame: Float,
        animationId: String,
        direction: Direction,
        userId: String
    ): Float {
        return cocosTaskRunner.get {
            nativeSetAvatarAnimationWithFrameTime(
                frame,
                animationId,
                direction.ordinal,
                userId
            )
        }
    }

    override suspend fun setAvatarAnimationWithFrameRatio(
        frame: Float,
        userId: String
    ): Float {
        return cocosTaskRunner.get {
            nativeSetAvatarAnimationWithFrameRatio(frame, userId)
        }
    }

    /**
     * Asks native code to convert a frame ratio into a frame time for the given user's animation,
     * and returns that value.
     */
    override suspend fun getAvatarAnimationFrameTimeFromFrameRatio(
        userId: String,
        animationId: String,
        frame: Float
    ): Float {
        return cocosTaskRunner.get {
            nativeGetAvatarAnimationFrameTimeFromFrameRatio(
                userId,
                animationId,
                frame
            )
        }
    }

    /**
     * Like rotateAvatar and setDarkMode, this wraps the native call in postTask rather than call
     * or get, and it has no completion signal of its own.
     */
    override suspend fun setAvatarVisible(visible: Boolean, userId: String?) {
        cocosTaskRunner.postTask {
            nativeSetAvatarVisible(
                visible,
                userId
            )
        }
    }

    /**
     * Bridges the Rx Completable into a coroutine: await suspends until the posted dismissal task
     * calls onComplete. Cancelling the coroutine disposes the subscription.
     */
    override suspend fun dismissAvatarEditor() {
        dismissAvatarEditorLayer().await()
    }

    /**
     * The next direction is sent as its enum ordinal, so it shares the ordering dependency noted
     * for moveAvatar.
     */
    override suspend fun rotateAvatar(userId: String, nextDirection: Direction) {
        cocosTaskRunner.postTask {
            nativeRotateAvatar(userId, nextDirection.ordinal)
        }
    }

    private external fun nativeRotateAvatar(userId: String, direction: Int)
    private external fun nativeSetDarkMode(isDark: Boolean)

    private external fun nativeSetAvatarAnimationWithFrameTime(
        frame: Float,
        animationId: String,
        direction: Int,
        userId: String
    ): Float

    private external fun nativeSetAvatarAnimationWithFrameRatio(
        frame: Float,
        userId: String
    ): Float

    private external fun nativeGetAvatarAnimationFrameTimeFromFrameRatio(
        userId: String,
        animationId: String,
        frame: Float
    ): Float

    private external fun nativeSetAvatarVisible(
        visible: Boolean,
        userId: String?
    )

    /**
     * A plain function rather than a suspend one: it posts the change and returns without waiting
     * for, or reporting, completion.
     */
    fun setDarkMode(isDark: Boolean) {
        cocosTaskRunner.postTask {
            nativeSetDarkMode(isDark)
        }
    }
}
