/*
 * Drives a pose-picking screen: the local user's avatar is shown in an avatar editor layer, an
 * emote is chosen, scrubbed to a frame, rotated and then saved. The public methods wrap each call
 * in an Input and pass it to input, and handleInput sends each Input to a private handler. Each
 * handler returns a flow that calls avatarEditorService and emits copies of state. Initialization
 * shows the editor with the avatar hidden, and the avatar is only made visible once an
 * AvatarEditorLayerReady notification turns into an AvatarEditorReady input. The emote id, frame
 * time and direction held in State together make up activePose.
 */
package com.hr.pose

import com.hr.avatar.AvatarEditorService
import com.hr.localUser.LocalUserService
import com.hr.logging.LoggingService
import com.hr.models.Direction
import com.hr.models.Emote
import com.hr.models.Outfit
import com.hr.models.Pose
import com.hr.models.notification.CoreNotification
import com.hr.notifications.CoreNotificationPublisher
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class PosePickerViewModel(
    private val localUserService: LocalUserService,
    private val avatarEditorService: AvatarEditorService,
    private val notificationPublisher: CoreNotificationPublisher,
    private val loggingService: LoggingService
) : Mvi<PosePickerViewModel.Input, PosePickerViewModel.State>(State()) {

    init {
        // Turns each AvatarEditorLayerReady notification into an AvatarEditorReady input and drops
        // every other notification type, so a repeated ready notification runs the ready handler
        // again.
        launch {
            notificationPublisher.notificationFlow()
                .filterIsInstance<CoreNotification.AvatarEditorLayerReady>()
                .collect { input(Input.AvatarEditorReady) }
        }
    }

    /**
     * animationPercentage is the scrub position as a ratio, and animationFrameTime is the absolute
     * frame time the editor returned for it; a pose is built from the second.
     */
    data class State(
        val userId: String = "",
        val bgColor: Int = 0,
        val outfit: Outfit? = null,
        val emoteId: String? = null,
        val animationPercentage: Float = 0f,
        val animationFrameTime: Float = 0f,
        val direction: Direction = Direction.FrontLeft,
        val posePickerState: PosePickerState = PosePickerState.Idle,
        val avatarReady: Boolean = false
    ) {
        /**
         * Stays null until an emote id is set; for example, emoteId "idle", frame time 0 and
         * FrontLeft give Pose("idle", 0f, FrontLeft).
         */
        val activePose: Pose? get() = emoteId?.let { Pose(it, animationFrameTime, direction) }
    }

    sealed class Input {
        data class Init(val existingPose: Pose?, val bgColor: Int) : Input()
        data class AnimationFrameUpdated(val percentage: Float) : Input()
        data class EmoteSelected(val emote: Emote) : Input()
        object Save : Input()
        object Rotate : Input()
        object AvatarEditorReady : Input()
        object Cleanup : Input()
    }

    enum class PosePickerState {
        Idle, Saved
    }

    fun animationProgressChanged(percentage: Float) = input(Input.AnimationFrameUpdated(percentage))

    fun emoteSelected(emote: Emote) = input(Input.EmoteSelected(emote))

    fun save() = input(Input.Save)

    fun rotate() = input(Input.Rotate)

    fun initialize(existingPose: Pose?, bgColor: Int) = input(Input.Init(existingPose, bgColor))

    override fun handleInput(input: Input): Flow<State> {
        // The when is exhaustive over the sealed Input, so adding an Input subclass requires a
        // branch here.
        return when (input) {
            is Input.Init -> doInit(input.existingPose, input.bgColor)

            is Input.AnimationFrameUpdated ->
                handleAnimationFrameUpdated(input.percentage)

            is Input.EmoteSelected -> handleEmoteSelected(input.emote)

            Input.Save -> doSave()
            Input.Rotate -> doRotate()

            Input.AvatarEditorReady -> handleAvatarEditorReady()

            Input.Cleanup -> doCleanup()
        }
    }

    private fun doCleanup(): Flow<State> {
        return flow {
            avatarEditorService.dismissAvatarEditor()
        }
    }

    private fun handleAvatarEditorReady(): Flow<State> {
        return flow {
            // Poses the avatar from the stored emote, frame time and direction before making it
            // visible, so the avatar hidden by doInit first appears already posed; a null emoteId
            // is passed as an empty string.
            val localUserId = localUserService.getLocalUserId()

            val maxRange = avatarEditorService.setAvatarAnimationWithFrameTime(
                state.animationFrameTime,
                state.emoteId.orEmpty(),
                state.direction,
                localUserId
            )
            avatarEditorService.setAvatarVisible(true, localUserId)

            // A ratio above 1 is logged as an exception but does not stop the handler.
            if (maxRange > 1f) {
                loggingService.logException(
                    InvalidInitialAvatarAnimationFrameRatio(
                        "Animation ratio for emote ${state.emoteId} can't be higher than 1 (it is $maxRange)"
                    )
                )
            }

            // The ratio reported by the editor is clamped to 1 before it reaches the state
            val range = floatArrayOf(maxRange, 1f).min()
            // Worked example: a reported 1.3 becomes 1.0, while 0.4 stays 0.4; avatarReady is set
            // to true only here.
            emit(
                state.copy(
                    animationPercentage = range,
                    avatarReady = true
                )
            )
        }
    }

    private fun doRotate(): Flow<State> {
        return flow {
            // Emits the new direction before calling rotateAvatar, which reads state.userId; that
            // id stays empty until the final emit of doInit.
            val nextDirection = state.direction.nextFrontDirectionClockwise()
            emit(state.copy(direction = nextDirection))
            avatarEditorService.rotateAvatar(state.userId, nextDirection)
        }
    }

    private fun doSave(): Flow<State> {
        return flow {
            // The editor is dismissed before the Saved state is emitted.
            avatarEditorService.dismissAvatarEditor()
            emit(state.copy(posePickerState = PosePickerState.Saved))
        }
    }

    private fun handleEmoteSelected(emote: Emote): Flow<State> {
        return flow {
            // Restarts the scrub at frame 0 for the new emote; the editor itself is not called
            // here.
            emit(state.copy(emoteId = emote.id.value, animationPercentage = 0f, animationFrameTime = 0f))
        }
    }

    private fun doInit(existingPose: Pose?, bgColor: Int): Flow<State> {
        return flow {
            // Gets the outfit and user id, shows the layer for that single user, hides the avatar
            // until the ready notification arrives, and sets the background instantly.
            val outfit = localUserService.getOutfit()
            val localUserId = localUserService.getLocalUserId()

            avatarEditorService.showAvatarEditorLayer(
                listOf(localUserId),
                listOf(outfit)
            )
            avatarEditorService.setAvatarVisible(false, localUserId)
            avatarEditorService.setBackground(backgroundId = bgColor, animated = true, instant = true)

            // An existing pose restores its animation, frame time and direction; otherwise the
            // "idle" emote at frame 0 facing FrontLeft is used.
            if (existingPose != null) {
                emit(
                    state.copy(
                        emoteId = existingPose.animationId,
                        animationFrameTime = existingPose.frameTime,
                        direction = existingPose.direction
                    )
                )
            } else {
                emit(
                    state.copy(
                        emoteId = "idle",
                        animationFrameTime = 0f,
                        direction = Direction.FrontLeft
                    )
                )
            }

            // Fills in the user id, background and outfit in a separate emit, copying whatever
            // state holds at that moment.
            emit(
                state.copy(
                    userId = localUserId,
                    bgColor = bgColor,
                    outfit = outfit
                )
            )
        }
    }

    private fun handleAnimationFrameUpdated(percentage: Float): Flow<State> {
        return flow {
            // Emits the new percentage first so the scrub position shows at once, then the frame
            // time computed by the editor.
            emit(state.copy(animationPercentage = percentage))
            emitAll(updateAnimationFrame(percentage))
        }
    }

    private fun updateAnimationFrame(percentage: Float): Flow<State> {
        return flow {
            // The editor converts the ratio into an absolute frame time for state.userId, and that
            // value becomes the frame time used by activePose.
            val absoluteFrameTime = avatarEditorService.setAvatarAnimationWithFrameRatio(
                percentage,
                state.userId
            )

            emit(state.copy(animationFrameTime = absoluteFrameTime))
        }
    }
}
