/*
 * Drives the closet camera screen: each UI call becomes an Input, handleInput turns it into a flow
 * of ClosetCameraState copies, and the handlers move the avatar, recolour the background or take a
 * photo through the bridges before emitting. Screen width and height must arrive through
 * initialize first, because every avatar position is computed from them and the startup coroutine
 * waits for them. Full-screen and square modes each place and scale the avatar differently. Most
 * handlers record failures to Crashlytics and then emit nothing, so the state stays as it was.
 */
package com.valritix.android.closet.camera

import android.graphics.Color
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException
import kotlin.math.abs

class ClosetCameraViewModel(
    private val avatarEditorBridge: AvatarEditorBridge,
    private val animationBridge: AnimationBridge,
    private val localUserBridge: LocalUserBridge,
    private val feedBridge: FeedBridge,
    private val imageBridge: ImageBridge,
    private val dataUtils: DataUtils
) : Mvi<ClosetCameraViewModel.Input, ClosetCameraViewModel.ClosetCameraState>(
    ClosetCameraState()
) {

    /**
     * On creation, suspends until an Initialize input has set a non-zero size, then frames the
     * avatar for the default full-screen mode.
     */
    init {
        launch {
            runCatching {
                // Need to ensure screen size details are set
                states.first { it.isInitialized }

       val userId = localUserBridge.getLocalUserId()
                showFullScreenCamera(userId, state.backgroundColor)
            }.onFailure {
                // Cancellation is rethrown so the coroutine still stops normally; only other
                // errors are reported.
                if (it is CancellationException) throw it
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    override fun handleInput(input: Input): Flow<ClosetCameraState> {
        return when (input) {
            is Input.Initialize -> handleInitialize(input)
            Input.ToggleCameraMode -> handleToggleCameraMode()
            Input.ToggleEmotesShown -> handleToggleShowEmotes()
            Input.DismissEmotes -> flowOf(state.copy(emotesShown = false))
            is Input.ColorSelected -> handleColorSelected(input.color)
            Input.Capture -> handleCapture()
            Input.Exit -> handleExit()
            is Input.AnimationFrameUpdated -> handleAnimationFrameUpdated(input.percentage)
        }
    }

    /**
     * The returned flow emits no state; only the launchUnique call under the
     * "update_animation_frame" key acts on the avatar's animation frame ratio.
     */
    private fun handleAnimationFrameUpdated(percentage: Float): Flow<ClosetCameraState> =
        flow {
            launchUnique("update_animation_frame") {
            val userId = localUserBridge.getLocalUserId()
                avatarEditorBridge.setAvatarAnimationWithFrameRatio( percentage, userId)
            }
        }

    private fun handleInitialize(initialize: Input.Initialize): Flow<ClosetCameraState> =
        flow { emit(state.copy(screenWidth = initialize.width, screenHeight = initialize.height)) }

    /**
     * Resets to a white background, recentres the avatar at scale 0.8 and waits for that move,
     * starts the idle emote, and only then emits shouldExit. Any failure here propagates out of
     * the flow.
     */
    private fun handleExit(): Flow<ClosetCameraState> = flow {
        avatarEditorBridge.setBackground(BackgroundColor(0xFFFFFFFF.toInt()).value, true, false)

       val userId = localUserBridge.getLocalUserId()
        avatarEditorBridge.moveAvatarWithUserId(userId, PointF(state.screenWidth * 0.5f, state.screenHeight * 0.5f), 0, 0.8f, true).await()
        animationBridge.playAvatarEditorEmote(userId, "idle", false)
        emit(state.copy(shouldExit = true))
    }

    /**
     * The mode flips only if repositioning succeeds, because newState is emitted in onSuccess; a
     * failed move leaves cameraMode unchanged.
     */
    private fun handleToggleCameraMode(): Flow<ClosetCameraState> {
        return flow {
            runCatching {
                val newState = state.toggleCameraMode()
           val userId = localUserBridge.getLocalUserId()

                when (newState.cameraMode) {
                    // Both branches read the current state, not newState, so the screen size and
                    // colour are the ones already stored.
                    CameraMode.FULL_SCREEN -> showFullScreenCamera(userId, state.backgroundColor)
                    CameraMode.SQUARE -> showSquareCamera(userId)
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
    }

    /**
     * Centres the avatar horizontally at 20% of the screen height with scale 1.3; on 1080x2400
     * that is (540, 480).
     */
    private suspend fun showFullScreenCamera(userId: String, color: BackgroundColor) {
        avatarEditorBridge.moveAvatarWithUserId(
            userId,
            PointF(
                state.screenWidth * 0.5f,
                state.screenHeight * 0.2f
            ), 0, 1.3f, true
        ).await()
        avatarEditorBridge.setBackground(color.value, true, false)
    }

    /**
     * Places the avatar 30 px below the top of a centred square: on 1080x2400, posY = 30 + 1320 /
     * 2 = 690.
     */
    private suspend fun showSquareCamera(userId: String) {
        val posY = 30f + (abs(state.screenHeight - state.screenWidth) / 2f)
        val scale = scaleForAvatar(
            Size(state.screenWidth, state.screenHeight),
            30f
        )
        avatarEditorBridge.moveAvatarWithUserId(
            userId,
            PointF(state.screenWidth * 0.5f, posY),
            0, scale, true
        ).await()
        // Uses false as the second flag, where full-screen mode passes true, keeping the square
        // and full-screen backgrounds configured differently.
        avatarEditorBridge.setBackground(state.backgroundColor.value, false, false)
    }

    private fun handleToggleShowEmotes(): Flow<ClosetCameraState> = flow {
        runCatching {
            // Opening fetches the colour list from the feed each time; closing keeps the list
            // already loaded.
            val emotes = if (state.emotesShown) {
                getClosedEmotesState()
            } else {
                getOpenedEmotesState()
            }
            emotes
        }.onSuccess {
            emit(it)
        }.onFailure {
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    private fun handleColorSelected(color: Int): Flow<ClosetCameraState> = flow {
        val newColor = BackgroundColor(color)
        // Picking the colour already in use emits nothing and skips the background call.
        if (newColor == state.backgroundColor) return@flow
        avatarEditorBridge.setBackground(newColor.value, state.isFullScreen, false)
        // selectedColorIndex receives the position of the color in availableColors.
        val index = state.availableColors.indexOf(newColor).takeIf { it >= 0 } ?: state.selectedColorIndex
        emit(state.copy(backgroundColor = newColor, selectedColorIndex = index))
    }

    private fun handleCapture(): Flow<ClosetCameraState> = flow {
        runCatching {
            // A background with zero alpha requests a transparent photo.
            val isTransparent = Color.alpha(state.backgroundColor.value) == 0
            // The first argument is true in square mode, so the capture follows the current camera
            // mode.
            val bitmap = imageBridge.takeClosetPhoto(!state.isFullScreen, isTransparent)
            val fileUri = dataUtils.saveTempImageToLocalStorage(bitmap)
            state.copy(screenshotImage = UriImage(fileUri.toString()))
        }.onSuccess {
            // The state with screenshotImage makes shouldGoToScreenshotScreen true for one
            // emission.
            emit(it)
            emit(it.copy(screenshotImage = null)) // reset result so the screenshot screen isn't navigated to again
        }.onFailure {
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    private suspend fun getOpenedEmotesState(): ClosetCameraState {
        return state.copy(emotesShown = true, availableColors = getTextPostBgColors())
    }

    private suspend fun getTextPostBgColors(): List<BackgroundColor> {
        // Awaits the Rx result and converts each value with toInt before wrapping it as a
        // BackgroundColor.
        return feedBridge.getTextPostBgColors().await().map { BackgroundColor(it.toInt()) }
    }

    private fun getClosedEmotesState() = state.copy(emotesShown = false)

    // Steps the scale down from 1.5 until half the screen height fits the width left after padding
    private fun scaleForAvatar(size: Size, padding: Float): Float {
        val availableWidth = size.width - padding
        val avatarWidth = size.height / 2f
        var scale = 1.5f
        while (scale > 0f) {
            if (avatarWidth * scale < availableWidth) {
                return scale - 0.1f
            }
            scale -= 0.1f
        }
        return 0f
    }

    /**
     * Public entry points the screen calls; each only wraps its arguments in the matching Input.
     */
    fun initialize(width: Int, height: Int): Boolean = input(Input.Initialize(width, height))
    fun toggleCameraMode() = input(Input.ToggleCameraMode)
    fun toggleEmotesShown() = input(Input.ToggleEmotesShown)
    fun dismissEmotes() = input(Input.DismissEmotes)
    fun colorSelected(color: Int) = input(Input.ColorSelected(color))
    fun captureScreenshot() = input(Input.Capture)
    fun prepareForExit() = input(Input.Exit)
    fun animationFrameUpdated(percentage: Float) = input(Input.AnimationFrameUpdated(percentage))

    /**
     * Every subclass must be handled in handleInput, whose when is exhaustive over this sealed
     * class.
     */
    sealed class Input {
        data class Initialize(val width: Int, val height: Int) : Input()
        data class ColorSelected(val color: Int) : Input()
        data class AnimationFrameUpdated(val percentage: Float) : Input()
        object Exit : Input()
        object ToggleEmotesShown : Input()
        object DismissEmotes : Input()
        object ToggleCameraMode : Input()
        object Capture : Input()
    }

    enum class CameraMode {
        FULL_SCREEN,
        SQUARE
    }

    /**
     * Immutable screen state; handlers always emit copies of it. Zero width or height means the
     * screen size has not arrived yet.
     */
    data class ClosetCameraState(
        val screenWidth: Int = 0,
        val screenHeight: Int = 0,
        val cameraMode: CameraMode = CameraMode.FULL_SCREEN,
        val backgroundColor: BackgroundColor = BackgroundColor(0),
        val emotesShown: Boolean = false,
        val availableColors: List<BackgroundColor> = emptyList(),
        val screenshotImage: UriImage? = null,
        val shouldExit: Boolean = false,
        private val outfit: Outfit? = null,
        val selectedColorIndex: Int = 0
    ) {

        /**
         * The startup coroutine blocks on this turning true, which happens only after an
         * Initialize input with both dimensions non-zero.
         */
        val isInitialized: Boolean
            get() = screenWidth != 0 && screenHeight != 0

        /**
         * True only between the two emissions of handleCapture.
         */
        val shouldGoToScreenshotScreen: Boolean
            get() = screenshotImage != null

        val isFullScreen: Boolean
            get() = cameraMode == CameraMode.FULL_SCREEN

        /**
         * Only flips the mode; the avatar is moved by handleToggleCameraMode before this state is
         * emitted.
         */
        fun toggleCameraMode(): ClosetCameraState {
            return copy(
                cameraMode = if (isFullScreen) CameraMode.SQUARE else CameraMode.FULL_SCREEN
            )
        }
    }
}
