/*
 * Builds the screenshot screen's state and uploads a room thumbnail. Each public method wraps its
 * argument in an Input, and handleInput turns each Input into a flow of State values. Init loads
 * the current room, the post type and whether the user may change the thumbnail. UploadThumb needs
 * the room that Init stored: it shrinks the image to WebP, uploads it to a fetched link, then
 * saves the link's file key on the room profile. thumbnailUploadState moves from Idle to Loading,
 * then to Success or Error, and the reset input returns it to Idle.
 */
package com.hr.ui.closet.screenshot

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.utils.BitmapUtils
import com.valritix.android.jmodel.feed.model.UploadLinkContext
import com.valritix.android.jmodel.feed.model.UploadLinkRequestModel
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.hr.models.ComposePostRoute
import com.hr.models.Privilege
import com.hr.models.Room
import com.hr.models.ScreenshotMode
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class ScreenshotViewModel(
    private val bitmapUtils: BitmapUtils,
    private val feedBridge: FeedBridge,
    private val roomBridge: RoomBridge,
    private val localUserBridge: LocalUserBridge,
) : Mvi<ScreenshotViewModel.Input, ScreenshotViewModel.State>(State()) {

    companion object {
        /**
         * Size passed to scaleDownBitmap once the image has been cropped to a square around its
         * center.
         */
        private const val ROOM_THUMBNAIL_SIZE = 212
        /**
         * Quality passed to compressBitmap; the upload request declares the result as image/webp.
         */
        private const val ROOM_THUMBNAIL_WEBP_QUALITY = 90
    }

    sealed class Input {
        data class Init(val mode: ScreenshotMode) : Input()
        data class UploadThumb(val imageUri: Uri) : Input()
        object ResetThumbnailUploadState : Input()
    }

    data class State(
        val room: Room? = null,
        val postType: ComposePostRoute.Type = ComposePostRoute.Type.Image,
        val hasUpdateThumbnailRights: Boolean = false,
        val thumbnailUploadState: UploadState = UploadState.Idle,
    )

    fun uploadRoomThumbnail(imageUri: Uri) = input(Input.UploadThumb(imageUri))

    fun resetThumbnailUploadState() = input(Input.ResetThumbnailUploadState)

    fun init(mode: ScreenshotMode) = input(Input.Init(mode))

    enum class UploadState {
        Idle,
        Loading,
        Error,
        Success
    }

    /**
     * The when covers every Input subclass with no else branch, so adding an Input subclass
     * requires adding a branch here.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.mode)
        is Input.UploadThumb -> handleRoomThumbnailUpload(input.imageUri)
        Input.ResetThumbnailUploadState -> doResetThumbnailUploadState()
    }

    private fun doResetThumbnailUploadState(): Flow<State> =
        flow {
            emit(state.copy(thumbnailUploadState = UploadState.Idle))
        }

    private fun doInit(mode: ScreenshotMode): Flow<State> =
        flow {
            // When there is no current room, the flow ends without emitting. State.room then stays
            // null, and a later thumbnail upload does nothing.
            val room = roomBridge.currentRoom.first() ?: return@flow

            // Only the room owner or an admin may change the room thumbnail
            val hasUpdateThumbnailRights = if (mode == ScreenshotMode.RoomScreenshot) {
                val sameUser = room.owner?.username?.value == localUserBridge.getLocalUsername()
                sameUser || localUserBridge.getUserPrivilege() == Privilege.Admin
            } else {
                false
            }

            val postType = when (mode) {
                ScreenshotMode.ClosetCamera -> ComposePostRoute.Type.Closet
                ScreenshotMode.RoomScreenshot -> ComposePostRoute.Type.Room
                ScreenshotMode.OutfitOfTheDayCamera -> ComposePostRoute.Type.OutfitOfTheDay
            }

            // A new State is built, not a copy, so thumbnailUploadState returns to its Idle
            // default.
            val state = State(
                room = room,
                postType = postType,
                hasUpdateThumbnailRights = hasUpdateThumbnailRights,
            )

            emit(state)
        }

    private fun handleRoomThumbnailUpload(image: Uri): Flow<State> =
        flow {
            // Needs Init to have emitted a room first; otherwise no state is emitted.
            val room = state.room ?: return@flow

            // Loading is emitted before any bitmap or network work starts, so the UI can show
            // progress during the whole upload.
            emit(state.copy(thumbnailUploadState = UploadState.Loading))

            // runCatching also catches cancellation; the failure branch below filters it out.
            val result = runCatching {
                val cropBitmap =
                    async { bitmapUtils.cropCenterInSquare(image) }

                // This block awaits the crop result first, so cropping, scaling and compressing
                // run one after another.
                val thumbnailBitmap = async {
                    val scaledBitmap = bitmapUtils.scaleDownBitmap(
                        cropBitmap.await(),
                        ROOM_THUMBNAIL_SIZE
                    )

                    bitmapUtils.compressBitmap(
                        scaledBitmap,
                        ROOM_THUMBNAIL_WEBP_QUALITY
                    )
                }

                // The compressed byte count is used as both the first and the third argument of
                // the request model.
                val contentSize = thumbnailBitmap.await().size

                val uploadReqModel = UploadLinkRequestModel(
                    contentSize,
                    "image/webp",
                    thumbnailBitmap.await().size,
                )

                // Only one request model is sent, so only entry 0 is read; its URL and its file
                // key belong to the same upload slot.
                val uploadLink =
                    feedBridge.fetchUploadLinks(
                        arrayOf(uploadReqModel),
                        UploadLinkContext.ROOMS
                    )

                // The blocking HTTP call and the Rx awaits run on the IO dispatcher.
                val uploadResult = withContext(Dispatchers.IO) {
                    uploadPhoto(uploadLink[0].urlString, thumbnailBitmap.await())
                    val bridgeRoom = room.toBridge()
                    // A room with no identifier gets an empty string as its id.
                    val roomId = room.address.identifier?.value ?: ""

                    // The current profile is fetched so that the description, subcategory and
                    // spectating setting are passed back unchanged; only thumbnailFileKey is new.
                    val profile = roomBridge.fetchRoomProfile(roomId).await()

                    roomBridge.updateRoomProfile(
                        roomId = roomId,
                        name = room.roomName.value,
                        description = profile.roomDescription,
                        maxCount = bridgeRoom.maxMemberCount,
                        accessPolicy = bridgeRoom.accessPolicy,
                        image = null,
                        contentLanguage = bridgeRoom.contentLanguage,
                        backgroundMusic = bridgeRoom.toRoom().music,
                        subcategory = profile.subcategory?.key,
                        isHome = bridgeRoom.isHomeRoom,
                        allowSpectating = profile.allowSpectating,
                        thumbnailFileKey = uploadLink[0].fileKey
                    ).await()
                }

                uploadResult
            }

            // Success is only emitted after the profile update has completed.
            if (result.isSuccess) {
                emit(state.copy(thumbnailUploadState = UploadState.Success))
            }

            // Any other failure is reported to Crashlytics and turns into Error. Cancellation
            // emits nothing, so the state stays Loading.
            result.exceptionOrNull()?.let {
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                    emit(state.copy(thumbnailUploadState = UploadState.Error))
                }
            }
        }

    /**
     * Sends the bytes as a PUT with no media type. A response that is not successful throws, and
     * runCatching turns that into the Error state.
     */
    private fun uploadPhoto(url: String, imageData: ByteArray) {
        val photoUploadRequest = RequestBody.create(null, imageData)

        val request = Request.Builder()
            .url(url)
            .addHeader("Connection", "Keep-Alive")
            .put(photoUploadRequest)
            .build()

        val okHttpProxyClient = OkHttpClient()
        val response = FirebasePerfOkHttpClient.execute(okHttpProxyClient.newCall(request))

        // use closes the response even when the error is thrown.
        response.use {
            if (!response.isSuccessful) {
                throw RuntimeException("Photo upload error.")
            }
        }
    }
}
