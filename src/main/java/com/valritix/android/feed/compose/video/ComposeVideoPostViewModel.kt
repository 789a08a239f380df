/*
 * Holds the video part of a post being composed, driven by the states of a parent
 * ComposePostViewModel. An init collector turns each parent state into an Input. Public methods
 * add inputs for the video picker and message edits. handleInput maps each input to a flow that
 * emits the next State and, when a video post exists, passes it back with updatePost. Selection
 * goes from REQUESTING after a new post, to WAITING_FOR_RESULT once requested, then back to NONE
 * when a video is attached.
 */
package com.valritix.android.feed.compose.video

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.feed.compose.ComposePostViewModel
import com.valritix.android.jmodel.feed.model.EditableVideoPost
import com.valritix.android.jmodel.feed.model.EditedVideoPost
import com.valritix.android.jmodel.feed.model.NewPostType
import com.valritix.android.jmodel.feed.model.NewVideoPost
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.models.ErrorToastInAppNotification
import com.hr.models.LocalVideo
import com.hr.models.RemoteVideo
import com.hr.notifications.InAppNotificationsViewModel
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ComposeVideoPostViewModel(
    private val composePostViewModel: ComposePostViewModel,
    private val localVideoSource: LocalVideoSource,
    private val inAppNotificationsViewModel: InAppNotificationsViewModel
) : Mvi<ComposeVideoPostViewModel.Input, ComposeVideoPostViewModel.State>(State()) {

    /**
     * isLocked starts true and changes only through SetNotLocked or SetLocked. SetIdle resets
     * every field to these defaults.
     */
    data class State(
        val videoPost: EditableVideoPost? = null,
        val videoSelectionState: VideoSelectionState = VideoSelectionState.NONE,
        val isLocked: Boolean = true
    ) {
        /**
         * Only a NewVideoPost takes a video. For an edited post or no post, the state is returned
         * unchanged, selection state included.
         */
        fun withVideo(video: LocalVideo) = ((videoPost as? NewVideoPost)?.withVideo(video))
            ?.let {
                copy(videoPost = it, videoSelectionState = VideoSelectionState.NONE)
            }
            ?: this

        /**
         * With no post, the message is dropped and the state is returned as is.
         */
        fun withMessage(message: PostMessage) = videoPost?.let { copy(videoPost = it.withMessage(message)) } ?: this
    }

    sealed class Input {
        data class InitEditedPost(val post: EditedVideoPost) : Input()
        data class InitNewPost(val message: PostMessage) : Input()
        object SetVideoRequested : Input()
        object SetLocked : Input()
        object SetNotLocked : Input()
        object SetIdle : Input()
        data class SelectVideo(val video: RemoteVideo) : Input()
        data class SetMessage(val postMessage: PostMessage) : Input()
    }

    enum class VideoSelectionState {
        NONE, REQUESTING, WAITING_FOR_RESULT
    }

    init {
        launch {
            composePostViewModel.states.collect { parentState ->
                val initializedType = parentState as? ComposePostViewModel.State.PostTypeInitialized
                // Any parent state that is not an initialized video type resets this model through
                // SetIdle and skips the rest.
                val videoType = initializedType?.newPostType as? NewPostType.Video ?: run {
                    input(Input.SetIdle)
                    return@collect
                }
                val initializedPost = parentState as? ComposePostViewModel.State.PostTypeInitialized.PostInitialized
                val editablePost = initializedPost?.post as? EditableVideoPost
                // While the parent is still WaitingForPost, or holds no editable video post, a new
                // post is started from the video type's message.
                if (parentState !is ComposePostViewModel.State.PostTypeInitialized.WaitingForPost && editablePost != null) {
                    // The edited post is taken only while no post is held, so it is loaded once.
                    // Later parent states fall through to the lock branches. The cast requires
                    // Update mode to carry an EditedVideoPost.
                    if (state.videoPost == null && (parentState as ComposePostViewModel.State.PostTypeInitialized).mode == ComposePostViewModel.State.PostTypeInitialized.EditingMode.Update) {
                        input(Input.InitEditedPost(editablePost as EditedVideoPost))
                    } else if (parentState is ComposePostViewModel.State.PostTypeInitialized.PostInitialized.Postable) {
                        input(Input.SetNotLocked)
                    } else {
                        input(Input.SetLocked)
                    }
                } else {
                    input(Input.InitNewPost(videoType.message))
                }
            }
        }
    }

    fun videoRequested() = input(Input.SetVideoRequested)

    fun selectVideo(video: RemoteVideo) = input(Input.SelectVideo(video))

    /**
     * Both clearing and failing leave the video type entirely instead of emptying the video field.
     */
    fun clearVideo() = changeToTextPostType()

    fun failVideoSelection() = changeToTextPostType()

    fun setMessage(message: PostMessage) = input(Input.SetMessage(message))

    /**
     * Every branch except SelectVideo goes through flowOfAndNotify. SetIdle yields a state with no
     * post, so it never calls updatePost.
     */
    override fun handleInput(input: Input) = when (input) {
        is Input.SetIdle -> flowOfAndNotify(State())
        is Input.SetLocked -> flowOfAndNotify(state.copy(isLocked = true))
        is Input.SetNotLocked -> flowOfAndNotify(state.copy(isLocked = false))
        is Input.InitNewPost -> flowOfAndNotify(
            state.copy(
                videoPost = NewVideoPost(message = input.message),
                videoSelectionState = VideoSelectionState.REQUESTING
            )
        )
        is Input.InitEditedPost -> flowOfAndNotify(
            state.copy(
                videoPost = input.post,
                videoSelectionState = VideoSelectionState.NONE
            )
        )
        is Input.SetVideoRequested -> flowOfAndNotify(state.copy(videoSelectionState = VideoSelectionState.WAITING_FOR_RESULT))
        is Input.SelectVideo -> doSelectVideo(input.video)
        is Input.SetMessage -> flowOfAndNotify(state.withMessage(input.postMessage))
    }

    /**
     * The lookup runs when the flow is collected, and state is read after it returns. The new
     * state is emitted before the parent is updated. For an edited post, withVideo changes nothing
     * and the same post is sent again.
     */
    private fun doSelectVideo(video: RemoteVideo) = flow {
        runCatching { localVideoSource.getLocalVideo(video) }
            .onSuccess {
                val newState = state.withVideo(it)
                emit(newState)
                newState.videoPost?.let {
                    composePostViewModel.updatePost(it)
                }
            }
            .onFailure { error ->
                if (error !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                    error.printStackTrace()
                    inAppNotificationsViewModel.show(ErrorToastInAppNotification(error))
                    changeToTextPostType()
                }
            }
    }

    private fun flowOfAndNotify(state: State) = flow {
        emit(state)
        state.videoPost?.let {
            composePostViewModel.updatePost(it)
        }
    }

    /**
     * The current message is carried into the text post. With no video post, a PostMessage built
     * from an empty string is used.
     */
    private fun changeToTextPostType() = composePostViewModel.changeNewPostType(
        NewPostType.Text(message = state.videoPost?.message ?: PostMessage(""))
    )

}
