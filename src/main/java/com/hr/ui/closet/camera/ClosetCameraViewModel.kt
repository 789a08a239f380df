/*
 * Runs the closet camera screen as an MVI view model. Each public method wraps a UI event in an
 * Input, and handleInput maps it to a flow of new ClosetCameraState values built from the current
 * `state`. Along the way the handlers call the avatar editor, animation, feed and image bridges to
 * place and scale the avatar, set the background, play the idle emote and save a photo. The init
 * block does nothing until initialize supplies a nonzero width and height, and then it shows the
 * full-screen camera. Exit restores the original closet background and recentres the avatar before
 * it sets shouldExit.
 */
package com.hr.ui.closet.camera

import android.graphics.PointF
import android.util.Size
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.AnimationBridge
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.ImageBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.utils.DataUtils
import com.hr.models.BackgroundColor
import com.hr.models.Outfit
import com.hr.models.UriImage
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * The starting state comes from ClosetCameraState defaults: zero screen size, full-screen mode,
 * emotes hidden and no available colors.
 */
class ClosetCameraViewModel(
    private val avatarEditorBridge: AvatarEditorBridge,
    private val animationBridge: AnimationBridge,
    private val localUserBridge: LocalUserBridge,
    private val feedBridge: FeedBridge,
    private val imageBridge: ImageBridge,
    private val dataUtils: DataUtils
) : Mvi<ClosetCameraViewModel.Input, ClosetCameraViewModel.ClosetCameraState>(ClosetCameraState()) {

    init {
        launch {
            runCatching {
                // Waits for Initialize, because with zero width and height the avatar would be
                // placed at the origin; any failure in this block is recorded below.
                states.filter { it.isInitialized }.first()
                val localUserId = localUserBridge.getLocalUserId()
                // Full screen is used here because cameraMode defaults to FULL_SCREEN, and no
                // toggle has been handled yet.
                showFullScreenCamera(localUserId, state.backgroundColor.value)
            }.onFailure {
                // Cancellation of the scope is rethrown by nothing and reported by nothing, so
                // only real failures reach Crashlytics and the log.
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                }
            }
        }
    }

    fun initialize(
        width: Int,
        height: Int,
        originalClosetBgColor: Int
    ) = input(Input.Initialize(width, height, originalClosetBgColor))

    fun captureScreenshot() = input(Input.Capture)

    fun colorSelected(color: Int) = input(Input.ColorSelected(color))

    fun toggleCameraMode() = input(Input.ToggleCameraMode)

    fun toggleEmotesShown() = input(Input.ToggleEmotesShown)

    fun dismissEmotes() = input(Input.DismissEmotes)

    fun prepareForExit() = input(Input.Exit)

    fun animationFrameUpdated(percentage: Float) =
        input(Input.AnimationFrameUpdated(percentage))

    /**
     * DismissEmotes needs no bridge call, so it emits its state directly, while every other input
     * goes through a handler.
     */
    override fun handleInput(input: Input): Flow<ClosetCameraState> = when (input) {
        Input.ToggleCameraMode -> handleToggleCameraMode()
        Input.ToggleEmotesShown -> handleToggleShowEmotes()
        Input.DismissEmotes -> flowOf(state.copy(emotesShown = false))
        Input.Capture -> handleCapture()
        Input.Exit -> handleExit()
        is Input.ColorSelected -> handleColorSelected(input.color)
        is Input.Initialize -> handleInitialize(input)
        is Input.AnimationFrameUpdated -> handleAnimationFrameUpdated(input.percentage)
    }

    /**
     * This flow emits no state. The bridge call runs in a job started by launchUnique under
     * AVATAR_ANIM_FRAME_UPDATED_KEY, so frame updates never change the screen state.
     */
    private fun handleAnimationFrameUpdated(percentage: Float) = flow<ClosetCameraState> {
        launchUnique(AVATAR_ANIM_FRAME_UPDATED_KEY) {
            val localUserId = localUserBridge.getLocalUserId()
            avatarEditorBridge.setAvatarAnimationWithFrameRatio(percentage, localUserId)
        }
    }

    /**
     * Storing a nonzero width and height makes isInitialized true, which releases the wait in the
     * init block.
     */
    private fun handleInitialize(initialize: Input.Initialize) = flow {
        emit(
            state.copy(
                screenWidth = initialize.width,
                screenHeight = initialize.height,
                originalClosetBgColor = initialize.originalClosetBgColor
            )
        )
    }

    /**
     * The steps run in order: original background, then an awaited move, then the idle emote, and
     * only then shouldExit. The UI therefore sees the exit flag after the avatar is back in place.
     */
    private fun handleExit() = flow {
        avatarEditorBridge.setBackground(state.originalClosetBgColor, true, false)
        val localUserId = localUserBridge.getLocalUserId()
        // The avatar is centred on screen, e.g. a 1080x1920 screen gives (540, 960), and it is
        // moved at scale 0.8.
        val pos = PointF(state.screenWidth * .5f, state.screenHeight * .5f)
        avatarEditorBridge.moveAvatarWithUserId(localUserId, pos, 0, .8f, true).await()
        animationBridge.playAvatarEditorEmote(localUserId, "idle", false)
        emit(state.copy(shouldExit = true))
    }

    /**
     * The new mode is computed first but emitted only after the avatar is repositioned. If the
     * bridge calls fail, nothing is emitted and the mode stays as it was.
     */
    private fun handleToggleCameraMode() = flow {
        runCatching {
            val newState = state.toggleCameraMode()
            val localUserId = localUserBridge.getLocalUserId()
            when {
                newState.isFullScreen -> showFullScreenCamera(localUserId, state.backgroundColor.value)
                else -> showSquareCamera(localUserId)
            }
            newState
        }.onSuccess {
            emit(it)
        }.onFailure {
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    /**
     * The avatar sits at the horizontal centre, 20% down the screen, at scale 1.3; e.g. 1080x1920
     * gives (540, 384). The background is set only after the move completes.
     */
    private suspend fun showFullScreenCamera(localUserId: String, backgroundColor: Int) {
        avatarEditorBridge.moveAvatarWithUserId(
            localUserId,
            PointF(state.screenWidth * .5f, state.screenHeight * .2f),
            0,
            1.3f,
            true
        ).await()
        avatarEditorBridge.setBackground(backgroundColor, true, false)
    }

    private suspend fun showSquareCamera(localUserId: String) {
        // This places the avatar below the top band of the square area; e.g. 1080x1920 gives
        // |1920-1080|/2 + 30 = 450.
        val heightDiff = abs(state.screenHeight - state.screenWidth) / 2f + 30f
        // For 1080x1920, half the height is 960. The check 960*scale < 1050 first holds at scale
        // 1.0, so about 0.9 is returned.
        val scale = scaleForAvatar(Size(state.screenWidth, state.screenHeight), 30f)
        avatarEditorBridge.moveAvatarWithUserId(
            localUserId,
            PointF(state.screenWidth * .5f, heightDiff),
            0,
            scale,
            true
        ).await()
        // The second flag is false here, and true for full screen; handleColorSelected passes
        // isFullScreen for the same flag.
        avatarEditorBridge.setBackground(state.backgroundColor.value, false, false)
    }

    /**
     * Hiding needs no network call. Showing fetches the text-post colors every time and replaces
     * availableColors; on failure no state is emitted and the emotes stay hidden.
     */
    private fun handleToggleShowEmotes() = flow {
        runCatching {
            when {
                state.emotesShown -> state.copy(emotesShown = false)
                else -> {
                    val colors = feedBridge.getTextPostBgColors().await().map(::BackgroundColor)
                    state.copy(emotesShown = true, availableColors = colors)
                }
            }
        }.onSuccess {
            emit(it)
        }.onFailure {
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    private fun handleColorSelected(color: Int) = flow {
        val backgroundColor = BackgroundColor(color)
        // Selecting the current color again makes no bridge call and emits nothing.
        if (backgroundColor == state.backgroundColor) return@flow
        avatarEditorBridge.setBackground(backgroundColor.value, state.isFullScreen, false)
        // selectedColorIndex becomes the color's position in availableColors, e.g. 2 for the third
        // color. A color not in the list keeps the previous index.
        emit(
            state.copy(
                backgroundColor = backgroundColor,
                selectedColorIndex = state.availableColors.indexOf(backgroundColor).takeIf { it >= 0 } ?: state.selectedColorIndex
            )
        )
    }

    private fun handleCapture() = flow {
        runCatching {
            // This reads the alpha byte of the ARGB int. The shift is done on UInt, so it is
            // logical, and an alpha of 0 (e.g. 0x00FFFFFF) means transparent.
            val isWebPTransparent = state.backgroundColor.value.toUInt() shr 24 and 255u == 0u
            // The first argument is true in square mode.
            val bitmap = imageBridge.takeClosetPhoto(!state.isFullScreen, isWebPTransparent)
            val uri = dataUtils.saveTempImageToLocalStorage(bitmap)
            state.copy(screenshotImage = UriImage(uri.toString()))
        }.onSuccess {
            // The second emit clears the screenshot, so shouldGoToScreenshotScreen is true for one
            // state only and later states don't carry it.
            emit(it)
            emit(it.copy(screenshotImage = null))
        }.onFailure {
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    /**
     * Steps the scale down from 1.5 until half the screen height fits within the padded width,
     * then returns one step smaller than that scale.
     */
    private fun scaleForAvatar(size: Size, padding: Float): Float {
        // The steps of 0.1f add up float error, so the returned scales are approximate. If no
        // scale above 0 fits, 0f is returned.
        var scale = 1.5f
        while (scale > 0) {
            val height = (size.height / 2f) * scale
            if (height < (size.width - padding)) {
                return scale - 0.1f
            }
            scale -= 0.1f
        }
        return 0f
    }

    /**
     * There is one Input per public method of the view model, and handleInput maps each one to its
     * handler.
     */
    sealed class Input {
        data class Initialize(
            val width: Int,
            val height: Int,
            val originalClosetBgColor: Int
        ) : Input()

        object ToggleCameraMode : Input()
        object ToggleEmotesShown : Input()
        object DismissEmotes : Input()
        data class ColorSelected(val color: Int) : Input()
        object Capture : Input()
        object Exit : Input()

        data class AnimationFrameUpdated(val percentage: Float) : Input()
    }

    data class ClosetCameraState(
        val screenWidth: Int = 0,
        val screenHeight: Int = 0,
        val originalClosetBgColor: Int = 0,
        val cameraMode: CameraMode = CameraMode.FULL_SCREEN,
        val backgroundColor: BackgroundColor = BackgroundColor(0),
        val emotesShown: Boolean = false,
        val availableColors : List<BackgroundColor> = emptyList(),
        val screenshotImage: UriImage? = null,
        val shouldExit: Boolean = false,
        val outfit: Outfit? = null,
        val selectedColorIndex: Int = 0
    ) {
        /**
         * Both sizes are zero until Initialize is handled, so this gates the avatar placement in
         * the init block.
         */
        val isInitialized get() = screenWidth != 0 && screenHeight != 0

        /**
         * This is true only between the two emits of handleCapture.
         */
        val shouldGoToScreenshotScreen get() = screenshotImage != null

        val isFullScreen get() = cameraMode == CameraMode.FULL_SCREEN

        /**
         * This flips between the two modes and leaves every other field unchanged.
         */
        fun toggleCameraMode(): ClosetCameraState {
            return copy(
                cameraMode = when (isFullScreen) {
                    true -> CameraMode.SQUARE
                    else -> CameraMode.FULL_SCREEN
                }
            )
        }
    }

    enum class CameraMode { FULL_SCREEN, SQUARE }

    companion object {
        /**
         * launchUnique uses this key for the frame-update job.
         */
        private const val AVATAR_ANIM_FRAME_UPDATED_KEY = "update_animation_frame"
    }


}
