/*
 * Drives the text-post part of the post composer as an MVI view model: it watches the parent
 * composer's state, turns each change into an Input, and handleInput maps every Input to a Flow of
 * State. When the parent selects the text type, it builds an Initialized state, fetching the
 * allowed background colors and the local user concurrently, for either a fresh NewTextPost or an
 * existing EditedTextPost in update mode. Each later color, message or pose change is emitted as a
 * new state and then passed back to the parent through updatePost. Any other post type resets this
 * model to Idle.
 */
package com.valritix.android.feed.compose.text

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.feed.compose.ComposePostViewModel
import com.valritix.android.jmodel.feed.model.EditableTextPost
import com.valritix.android.jmodel.feed.model.EditedTextPost
import com.valritix.android.jmodel.feed.model.NewPostType
import com.valritix.android.jmodel.feed.model.NewTextPost
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.localUser.LocalUserService
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.BackgroundColor
import com.hr.models.Image
import com.hr.models.IsFront
import com.hr.models.Pose
import com.hr.models.User
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Starts in Idle. Only Initialized carries a post, and the color, message and pose handlers emit
 * nothing until that state is reached.
 */
class ComposeTextPostViewModel(
    private val composePostViewModel: ComposePostViewModel,
    private val feedBridge: FeedBridge,
    private val localUserService: LocalUserService
) : Mvi<ComposeTextPostViewModel.Input, ComposeTextPostViewModel.State>(
    State.Idle
) {

    /**
     * Re-runs new-post creation with the message from the current state. From Failed this is the
     * message given to the failed attempt, so the user's text survives the retry.
     */
    fun retry() = input(
        Input.CreateInitialNewPost(state.message)
    )

    fun toggleColors() = input(
        Input.ToggleColors
    )

    fun selectColor(color: BackgroundColor) = input(
        Input.SelectColor(color)
    )

    fun setMessage(message: PostMessage) = input(
        Input.SetMessage(message)
    )

    /**
     * Hands the current message to the parent as the seed of an image post. Once the parent's
     * state shows a non-text type, the collector in init moves this model to Idle.
     */
    fun doImagePost() = composePostViewModel.changeNewPostType(NewPostType.Image(state.message))

    fun doVideoPost() = composePostViewModel.changeNewPostType(NewPostType.Video(state.message))

    init {
        launch {
            // Each parent state becomes exactly one idle, creation or lock input. When the parent
            // is editing with a pose, PoseSelected is sent first.
            composePostViewModel.states.collect {
                val postInitialized = it as? ComposePostViewModel.State.PostTypeInitialized
                val newPostType = postInitialized?.newPostType

                if (newPostType !is NewPostType.Text) {
                    input(Input.SetIdle)
                } else {
                    val updateState = it as? ComposePostViewModel.State.PostTypeInitialized.PostInitialized.Postable.Editing
                    // handleSetPose drops this pose if the model is not yet Initialized or the
                    // pose is unchanged.
                    updateState?.pose?.let {
                        input(Input.PoseSelected(it))
                    }
                    val postState = it as? ComposePostViewModel.State.PostTypeInitialized.PostInitialized
                    val post = postState?.post as? EditableTextPost
                    // Without an editable text post from the parent, a fresh post is built, seeded
                    // with the message carried by the Text post type.
                    if (it is ComposePostViewModel.State.PostTypeInitialized.WaitingForPost || post == null) {
                        input(
                            Input.CreateInitialNewPost(
                                newPostType.message
                            )
                        )
                    } else {
                        // Edited posts are built only while this model is Idle. In any other
                        // state, a parent update in update mode just sets the lock.
                        if (state is State.Idle && (it as ComposePostViewModel.State.PostTypeInitialized).mode == ComposePostViewModel.State.PostTypeInitialized.EditingMode.Update) {
                            input(Input.CreateInitialEditedPost(post as EditedTextPost))
                        } else if (it is ComposePostViewModel.State.PostTypeInitialized.PostInitialized.Postable) {
                            input(Input.SetNotLocked)
                        } else {
                            input(Input.SetLocked)
                        }
                    }
                }
            }
        }
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.SetIdle -> flowOf(State.Idle)
        is Input.CreateInitialNewPost -> handleCreateInitialNewPost(input.message)
        is Input.CreateInitialEditedPost -> handleCreateInitialEditedPost(input.post)
        Input.SetNotLocked -> flowOf(state.notLocked())
        Input.SetLocked -> flowOf(state.locked())
        Input.ToggleColors -> flowOf(state.withColorsToggled())
        is Input.SelectColor -> handleSelectColor(input.backgroundColor)
        is Input.SetMessage -> handleSetMessage(input.postMessage)
        is Input.PoseSelected -> handleSetPose(input.pose)
    }

    /**
     * Emits Initializing, then builds a NewTextPost in the first offered color with the bridge's
     * matching text color. The new state starts locked with the color list collapsed. An empty
     * color list makes first() throw, which, like any other failure, ends in Failed carrying the
     * original message.
     */
    private fun handleCreateInitialNewPost(message: PostMessage) = flow {
        emit(State.Initializing(message))

        val initializedResult = runCatching {
            val availableColorsDeferred = async {
                feedBridge.getTextPostBgColors()
                    .await()
                    .map { BackgroundColor(it.toInt()) }
            }
            // Started before either result is awaited, so the color and user requests overlap.
            val localUserDeferred = async { localUserService.getLocalUser() }

            val availableColors = availableColorsDeferred.await()
            val initialColor = availableColors.first()
            // The text color is derived by the bridge from the background's int value, so it must
            // be recomputed whenever the background changes, as handleSelectColor does.
            val textColor = BackgroundColor(
                feedBridge.getTextColorFromBackgroundColor(
                    initialColor.value
                )
            )

            val post = NewTextPost(initialColor)
            val localUser = localUserDeferred.await()
            val image = AvatarFullBodyBridgeImage(localUser)
            State.Initialized(
                post,
                image,
                availableColors,
                textColor,
                false,
                true,
                localUser
            )
        }

        if (initializedResult.isSuccess) {
            val initialized = initializedResult.getOrThrow()
            emit(initialized)
            // The parent is told about the post only after this model has emitted it.
            composePostViewModel.updatePost(initialized.textPost)

            // A non-empty seed message is applied through the SetMessage input instead of being
            // built into the post, so it reaches the parent via handleSetMessage's updatePost.
            if (message.isNotEmpty) {
                setMessage(message)
            }
        }

        val throwable = initializedResult.exceptionOrNull()
        // Cancellation is neither reported nor turned into Failed. Every other error is sent to
        // Crashlytics, printed, and emitted as Failed, so retry can start over with the same
        // message.
        if (throwable != null && throwable !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
            throwable.printStackTrace()
            emit(State.Failed(message, throwable))
        }
    }

    /**
     * Follows the same sequence as new-post creation, but the existing post keeps its own color.
     * It is shown with a front-facing avatar built from its saved outfit and pose. The state
     * starts unlocked and records the post's pose. The color list is still fetched so the picker
     * can offer the other colors.
     */
    private fun handleCreateInitialEditedPost(post: EditedTextPost) = flow {
        emit(State.Initializing(post.message))

        val initializedResult = runCatching {
            val availableColorsDeferred = async {
                feedBridge.getTextPostBgColors()
                    .await()
                    .map { BackgroundColor(it.toInt()) }
            }
            val localUserDeferred = async { localUserService.getLocalUser() }

            val availableColors = availableColorsDeferred.await()
            val textColor = BackgroundColor(
                feedBridge.getTextColorFromBackgroundColor(
                    post.color.value
                )
            )

            val localUser = localUserDeferred.await()
            val image = AvatarFullBodyBridgeImage(localUser.id, post.outfit, IsFront(true), post.pose)
            State.Initialized(
                post,
                image,
                availableColors,
                textColor,
                false,
                false,
                localUser,
                post.pose
            )
        }

        if (initializedResult.isSuccess) {
            val initialized = initializedResult.getOrThrow()
            emit(initialized)
            composePostViewModel.updatePost(initialized.textPost)

            if (post.message.isNotEmpty) {
                setMessage(post.message)
            }
        }

        val throwable = initializedResult.exceptionOrNull()
        if (throwable != null && throwable !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
            throwable.printStackTrace()
            emit(State.Failed(post.message, throwable))
        }
    }

    private fun handleSelectColor(color: BackgroundColor) = flow {
        // Ignored outside Initialized and when the color is already selected, so repeated taps
        // cause no emission and no parent update.
        val currentState = state as? State.Initialized ?: return@flow
        if (currentState.textPost.color == color) return@flow

        val textColor = BackgroundColor(feedBridge.getTextColorFromBackgroundColor(color.value))
        val updatedState = currentState.withTextColor(color, textColor)
        emit(updatedState)
        composePostViewModel.updatePost(updatedState.textPost)
    }

    private fun handleSetMessage(message: PostMessage) = flow {
        val currentState = state as? State.Initialized ?: return@flow
        // Dropped outside Initialized or when unchanged, so an identical post is never pushed to
        // the parent.
        if (message == currentState.textPost.message) return@flow

        val updatedState = currentState.withMessage(message)
        emit(updatedState)
        composePostViewModel.updatePost(updatedState.textPost)
    }

    /**
     * Rebuilds the avatar for the new pose. A new post uses the local user with that pose, while
     * an edited post keeps its saved outfit and front view.
     */
    private fun handleSetPose(pose: Pose) = flow {
        val currentState = state as? State.Initialized ?: return@flow
        val currentPost = currentState.textPost

        if (pose == currentPost.pose) return@flow

        val avatarImage = when (currentPost) {
            is NewTextPost -> AvatarFullBodyBridgeImage(currentState.user, pose)
            is EditedTextPost -> AvatarFullBodyBridgeImage(currentState.user.id, currentPost.outfit, IsFront(true), pose)
        }

        // withPose changes only the pose inside textPost; the state's own pose field keeps the
        // value set at creation.
        val updatedState = currentState.withPose(pose).copy(avatarImage = avatarImage)
        emit(updatedState)
        composePostViewModel.updatePost(updatedState.textPost)
    }

    sealed class Input {
        data class CreateInitialNewPost(val message: PostMessage) : Input()
        data class CreateInitialEditedPost(val post: EditedTextPost) : Input()
        object SetNotLocked : Input()
        object SetLocked : Input()
        object SetIdle : Input()
        object ToggleColors : Input()
        data class SelectColor(val backgroundColor: BackgroundColor) : Input()
        data class SetMessage(val postMessage: PostMessage) : Input()
        data class PoseSelected(val pose: Pose) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Initializing(val initialMessage: PostMessage) : State()
        /**
         * colorsExpanded and isLocked change only through the transforms below. The pose field is
         * filled only for edited posts and stays null for new ones.
         */
        data class Initialized(
            val textPost: EditableTextPost,
            val avatarImage: Image,
            val availableColors: List<BackgroundColor>,
            val textColor: BackgroundColor,
            val colorsExpanded: Boolean,
            val isLocked: Boolean,
            val user: User,
            val pose: Pose? = null
        ) : State() {
            /**
             * The caller supplies the matching text color, because the state has no access to the
             * bridge to compute it.
             */
            fun withTextColor(color: BackgroundColor, textColor: BackgroundColor) =
                copy(textPost = textPost.withColor(color), textColor = textColor)

            fun withMessage(message: PostMessage) = copy(textPost = textPost.withMessage(message))

            fun withPose(pose: Pose) = copy(textPost = textPost.withPose(pose))
        }

        data class Failed(
            val initialMessage: PostMessage,
            val error: Throwable
        ) : State()

        /**
         * Idle has no message and yields an empty PostMessage, so retry from Idle starts with
         * empty text.
         */
        val message
            get() = when (this) {
                is Initializing -> initialMessage
                is Failed -> initialMessage
                is Initialized -> textPost.message
                else -> PostMessage("")
            }

        /**
         * The lock and color-toggle transforms change only Initialized and return any other state
         * unchanged, so these inputs have no effect before initialization.
         */
        fun locked() = when (this) {
            is Initialized -> copy(isLocked = true)
            else -> this
        }

        fun notLocked() = when (this) {
            is Initialized -> copy(isLocked = false)
            else -> this
        }

        fun withColorsToggled() = when (this) {
            is Initialized -> copy(colorsExpanded = !colorsExpanded)
            else -> this
        }
    }
}
