/*
 * Drives the post composer screen as a state machine. Each public method wraps its arguments in an
 * Input, and handleInput routes that Input to a private handler. The handler reads the current
 * state and returns a flow of State values. A new post starts from Idle as WaitingForPost in
 * Create mode, while an existing feed item goes straight to Editing in Update mode; later content
 * updates move WaitingForPost into Editing. Posting emits Posting, then calls the create or edit
 * service chosen by mode, and ends in SuccessfullyPosted or Failed. Background music is switched
 * off for video types and switched back on when the view model closes.
 */
package com.valritix.android.feed.compose

import android.content.Intent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.featurecommon.CropImageResult
import com.valritix.android.featurecommon.SelectImageResult
import com.valritix.android.feed.compose.ComposePostViewModel.State.Idle
import com.valritix.android.feed.compose.ComposePostViewModel.State.PostTypeInitialized
import com.valritix.android.feed.compose.ComposePostViewModel.State.PostTypeInitialized.PostInitialized
import com.valritix.android.feed.compose.ComposePostViewModel.State.SuccessfullyPosted
import com.valritix.android.jmodel.feed.model.EditablePost
import com.valritix.android.jmodel.feed.model.EditedImagePost
import com.valritix.android.jmodel.feed.model.EditedTextPost
import com.valritix.android.jmodel.feed.model.EditedVideoPost
import com.valritix.android.jmodel.feed.model.NewImagePost
import com.valritix.android.jmodel.feed.model.NewPostType
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.analytics.Analytics
import com.hr.models.FeedItem
import com.hr.models.ImagePost
import com.hr.models.Pose
import com.hr.models.RoomPost
import com.hr.models.ScreenshotMode
import com.hr.models.TextPost
import com.hr.models.VideoPost
import com.hr.models.analytics.CreatedPostSource
import com.hr.player.SoundsPlayer
import com.dorlaren.mvi.Mvi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Starts in Idle. The two services do the network work, backResultManager reports the outcome to
 * the screen underneath, and soundsPlayer only has its background music toggled.
 */
class ComposePostViewModel (
    private val createPostService: CreatePostService,
    private val editPostService: EditPostService,
    private val backResultManager: BackResultManager,
    private val soundsPlayer: SoundsPlayer,
    private val analytics: Analytics
) : Mvi<ComposePostViewModel.Input, ComposePostViewModel.State>(State.Idle) {

    /**
     * Has an effect only while the state is Idle, so a second init call on the same instance is
     * ignored.
     */
    fun initNewPost(newPostType: NewPostType, createdPostSource: CreatedPostSource) =
        input(Input.InitNewPost(newPostType, createdPostSource))

    /**
     * Like initNewPost, this is ignored unless the state is Idle; it opens an existing post for
     * editing in Update mode.
     */
    fun initEditedPost(feedItem: FeedItem) =
        input(Input.InitEditedPost(feedItem))

    /**
     * The new type replaces any post already being composed, because a changed type returns the
     * state to WaitingForPost.
     */
    fun changeNewPostType(newPostType: NewPostType) =
        input(Input.ChangeNewPostType(newPostType))

    fun updatePost(newPost: EditablePost) =
        input(Input.UpdatePost(newPost))

    /**
     * Cancel may stop at a confirmation prompt when there are unsaved edits, while discard ends
     * the session at once.
     */
    fun cancel() = input(Input.Cancel)

    fun discard() = input(Input.Discard)

    fun post() = input(Input.Post)

    fun poseSelected(pose: Pose) = input(Input.PoseSelected(pose))

    /**
     * Every branch returns a Flow of State values. Branches whose current state does not fit emit
     * nothing, so the input is silently ignored.
     */
    override fun handleInput(input: Input) = when (input) {
        is Input.InitNewPost -> doInitNewPost(input.newPostType, input.createdPostSource)
        is Input.InitEditedPost -> doInitEditedPost(input.feedItem)
        is Input.ChangeNewPostType -> doChangeNewPostType(input.newPostType)
        is Input.UpdatePost -> handleUpdateNewPost(input.post)
        Input.Cancel -> handleCancel()
        // Emits Discarded from any state, including Posting, with no check on the current state.
        Input.Discard -> flowOf(State.Discarded)
        Input.DoNotCancel -> handleDoNotCancel()
        Input.Post -> handlePost()
        is Input.PoseSelected -> handlePoseSelected(input.pose)
        is Input.ImageSelected -> handleImageSelected(input.selectImageResult)
        is Input.ImageCropped -> handleImageCropped(input.cropImageResult)
    }

    /**
     * DoNotCancel, ImageSelected and ImageCropped have no public wrapper method here, so they
     * reach handleInput only through input() directly.
     */
    sealed class Input {
        data class InitNewPost(val newPostType: NewPostType, val createdPostSource: CreatedPostSource) : Input()
        data class InitEditedPost(val feedItem: FeedItem) : Input()
        data class ChangeNewPostType(val newPostType: NewPostType) : Input()
        object Cancel : Input()
        object Discard : Input()
        object DoNotCancel: Input()
        object Post : Input()
        data class UpdatePost(val post: EditablePost) : Input()
        data class PoseSelected(val pose: Pose) : Input()
        /**
         * Equality and hashing depend only on selectImageResult, mirroring what a data class would
         * generate for that property.
         */
        class ImageSelected protected constructor() : Input() {
            lateinit var selectImageResult: SelectImageResult
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ImageSelected) return false
                return selectImageResult == other.selectImageResult
            }

            override fun hashCode() = selectImageResult.hashCode()

            override fun toString() = "ImageSelected(selectImageResult=$selectImageResult)"
        }

        /**
         * Built the same way as ImageSelected, with equality and hashing based only on
         * cropImageResult.
         */
        class ImageCropped protected constructor() : Input() {
            lateinit var cropImageResult: CropImageResult
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ImageCropped) return false
                return cropImageResult == other.cropImageResult
            }

            override fun hashCode() = cropImageResult.hashCode()

            override fun toString() = "ImageCropped(cropImageResult=$cropImageResult)"
        }
    }

    /**
     * The states nest so that a handler can accept a whole family with a single cast, for example
     * Postable covers both Editing and Failed.
     */
    sealed class State {
        object Idle : State()

        object Discarded : State()

        /**
         * The flag is true only when the submitted post was a NewImagePost carrying a contestId.
         */
        data class SuccessfullyPosted(val isContestSubmission: Boolean = false) : State()

        /**
         * Every state below this one carries the editing mode, the chosen post type and the source
         * used for analytics when the post is created.
         */
        sealed class PostTypeInitialized : State() {
            abstract val mode: EditingMode
            abstract val newPostType: NewPostType
            abstract val createdPostSource: CreatedPostSource

            enum class EditingMode {
                Create, Update
            }

            /**
             * A type has been chosen but no content has arrived yet, so there is no post to submit
             * and Post inputs are ignored.
             */
            data class WaitingForPost(
                override val mode: EditingMode,
                override val newPostType: NewPostType,
                override val createdPostSource: CreatedPostSource
            ) : PostTypeInitialized()

            sealed class PostInitialized : PostTypeInitialized() {
                abstract val post: EditablePost

                /**
                 * These are the only states from which post() submits and from which Cancel can
                 * show the discard prompt.
                 */
                sealed class Postable : PostInitialized() {
                    data class Editing(
                        override val mode: EditingMode,
                        override val newPostType: NewPostType,
                        override val post: EditablePost,
                        override val createdPostSource: CreatedPostSource,
                        val pose: Pose? = null,
                        val selectImageResult: SelectImageResult? = null,
                        val cropImageResult: CropImageResult? = null
                    ) : Postable()

                    /**
                     * Keeps the post and the error, so the user can edit again or retry; a retry
                     * goes through handlePost like a first attempt.
                     */
                    data class Failed(
                        override val mode: EditingMode,
                        override val newPostType: NewPostType,
                        override val post: EditablePost,
                        override val createdPostSource: CreatedPostSource,
                        val error: Throwable
                    ) : Postable()
                }

                /**
                 * Carries no pose or image results, so if the user declines to discard, those
                 * selections are gone.
                 */
                data class AskingToDiscard(
                    override val mode: EditingMode,
                    override val newPostType: NewPostType,
                    override val post: EditablePost,
                    override val createdPostSource: CreatedPostSource
                ) : PostInitialized()

                /**
                 * Not Postable, so Post, pose, image and content-update inputs are all ignored
                 * while the request runs.
                 */
                data class Posting(
                    override val mode: EditingMode,
                    override val newPostType: NewPostType,
                    override val post: EditablePost,
                    override val createdPostSource: CreatedPostSource
                ) : PostInitialized()
            }
        }
    }

    private fun doInitNewPost(newPostType: NewPostType, createdPostSource: CreatedPostSource) = flow<State> {
        // Guards against re-initialising a session that is already running.
        if (state !is Idle) return@flow
        setupBackgroundMusic(newPostType)
        // The source is recorded here and is later passed to createPostService.
        val state = PostTypeInitialized.WaitingForPost(
            PostTypeInitialized.EditingMode.Create,
            newPostType,
            createdPostSource
        )
        emit(state)
    }

    private fun doInitEditedPost(feedItem: FeedItem) = flow<State> {
        if (state !is Idle) return@flow
        // RoomPost maps to the Image type. Any other unsupported feed item throws inside the flow,
        // so the exception reaches whoever collects it and no state is emitted.
        val newPostType = when (feedItem) {
            is TextPost -> NewPostType.Text()
            is ImagePost, is RoomPost -> NewPostType.Image()
            is VideoPost -> NewPostType.Video()
            else -> throw UnsupportedOperationException()
        }
        setupBackgroundMusic(newPostType)
        // A missing caption becomes an empty PostMessage. A room post becomes an image post with a
        // single image, the room address and room-screenshot mode.
        val editablePost = when (feedItem) {
            is TextPost -> EditedTextPost(
                feedItem.id.value,
                feedItem.hideComments.value,
                feedItem.outfit,
                feedItem.backgroundColor,
                PostMessage(feedItem.text.value),
                feedItem.pose
            )
            is ImagePost -> EditedImagePost(
                feedItem.id.value,
                feedItem.hideComments.value,
                PostMessage(feedItem.caption?.value ?: ""),
                feedItem.images,
                feedItem.outfit,
                contestId = feedItem.contestId
            )
            is RoomPost -> EditedImagePost(
                feedItem.id.value,
                feedItem.hideComments.value,
                PostMessage(feedItem.caption?.value ?: ""),
                listOf(feedItem.room.image),
                roomAddress = feedItem.room.address,
                screenshotMode = ScreenshotMode.RoomScreenshot
            )
            is VideoPost -> EditedVideoPost(
                feedItem.id.value,
                feedItem.hideComments.value,
                PostMessage(feedItem.caption?.value ?: ""),
                feedItem.video
            )
            else -> throw UnsupportedOperationException()
        }
        // Edits always use CreatedPostSource.FEED, whatever screen the edit started from.
        val state = PostInitialized.Postable.Editing(
            PostTypeInitialized.EditingMode.Update,
            newPostType,
            editablePost,
            CreatedPostSource.FEED
        )
        emit(state)
    }

    private fun doChangeNewPostType(newPostType: NewPostType) = flow {
        // Ignored before initialisation and after the session has ended (Idle, Discarded,
        // SuccessfullyPosted), because those states are not PostTypeInitialized.
        val previousState = state as? PostTypeInitialized ?: return@flow
        // Music is updated even when the type is unchanged and nothing gets emitted.
        setupBackgroundMusic(newPostType)
        // For example, changing an Editing Text post to Image emits WaitingForPost(Image) and
        // drops the text content. Re-selecting Text emits nothing, so the content stays.
        if (previousState.newPostType != newPostType) {
            emit(PostTypeInitialized.WaitingForPost(
                previousState.mode,
                newPostType,
                previousState.createdPostSource
            ))
        }
    }

    private fun setupBackgroundMusic(newPostType: NewPostType) {
        // Music stays on for Text and Image and is turned off only for Video.
        soundsPlayer.setBackgroundMusicEnabled(newPostType !is NewPostType.Video)
    }

    /**
     * The first update turns WaitingForPost into Editing. Later updates replace only the post, so
     * an existing pose or image selection is kept. A Failed state stays Failed with the new post
     * until it is submitted again.
     */
    private fun handleUpdateNewPost(post: EditablePost) = when (val previous = state) {
        is PostTypeInitialized.WaitingForPost -> flowOf(
            PostInitialized.Postable.Editing(
                previous.mode,
                previous.newPostType,
                post,
                previous.createdPostSource
            )
        )
        is PostInitialized.Postable.Editing -> flowOf(previous.copy(post = post))
        is PostInitialized.Postable.Failed -> flowOf(previous.copy(post = post))
        else -> emptyFlow()
    }

    private fun handleCancel() = flow {
        // The discard prompt appears only for a postable post that reports isEdited. Every other
        // state, including WaitingForPost and Posting, discards immediately.
        val newState = if (state is PostInitialized.Postable &&
            (state as? PostInitialized.Postable)?.post?.isEdited == true
        ) PostInitialized.AskingToDiscard(
            (state as PostInitialized.Postable).mode,
            (state as PostInitialized.Postable).newPostType,
            (state as PostInitialized.Postable).post,
            (state as PostInitialized.Postable).createdPostSource
        )
        else State.Discarded
        emit(newState)
    }

    private fun handleDoNotCancel() = flow {
        // Valid only from the prompt. It always returns to Editing, so a prompt reached from
        // Failed comes back as Editing and the error is dropped.
        val previousState = state as? PostInitialized.AskingToDiscard ?: return@flow
        val newState = PostInitialized.Postable.Editing(
            previousState.mode,
            previousState.newPostType,
            previousState.post,
            previousState.createdPostSource
        )
        emit(newState)
    }

    private fun handlePost() = flow<State> {
        // Once Posting has been emitted the state is no longer Postable, so a repeated tap during
        // the request does nothing.
        val postable = state as? PostInitialized.Postable ?: return@flow
        emit(
            PostInitialized.Posting(
                postable.mode,
                postable.newPostType,
                postable.post,
                postable.createdPostSource
            )
        )
        // Mode picks the service: Create mode calls createPostService and Update mode calls
        // editPostService.
        emitAll(
            when (postable.mode) {
                PostTypeInitialized.EditingMode.Create -> createPost(postable)
                PostTypeInitialized.EditingMode.Update -> updatePost(postable)
            }
        )
    }

    /**
     * runCatching catches every Throwable thrown by the service, including cancellation, and the
     * callbacks below sort the results.
     */
    private suspend fun createPost(postable: PostInitialized.Postable) = flow<State> {
        runCatching {
            createPostService.createPost(postable.post, postable.createdPostSource)
        }.onSuccess {
            // The cached images are deleted only after a successful create. A failed attempt keeps
            // them, so a retry can use them again.
            createPostService.deleteCachedImages()
            // Tells the screen below that a new post was created
            backResultManager.pushResult(4000, 4001)
            // Because of the safe cast, a text or video post always yields false.
            val isContestSubmission = (postable.post as? NewImagePost)?.contestId != null
            emit(SuccessfullyPosted(isContestSubmission))
        }.onFailure {
            // A cancelled request emits neither success nor failure, so this flow ends with
            // Posting as its last value.
            if (it is CancellationException) return@onFailure
            // Other errors are reported to Crashlytics and printed, then turned into Failed, which
            // keeps the post so it can be sent again.
            FirebaseCrashlytics.getInstance().recordException(it)
            it.printStackTrace()
            emit(
                PostInitialized.Postable.Failed(
                    postable.mode,
                    postable.newPostType,
                    postable.post,
                    postable.createdPostSource,
                    it
                )
            )
        }
    }

    private suspend fun updatePost(postable: PostInitialized.Postable) = flow<State> {
        runCatching {
            // The post model returned by the service is what is passed back to the screen below.
            editPostService.editPost(postable.post)
        }.onSuccess { postModel ->
            val intent = Intent().apply {
                // The intent carries the returned model under the key updatedPost.
                putExtra("updatedPost", postModel)
            }
            // Hands the updated post back to the screen below
            backResultManager.pushResult(4000, 4002, intent)
            val isContestSubmission = (postable.post as? NewImagePost)?.contestId != null
            emit(SuccessfullyPosted(isContestSubmission))
        }.onFailure {
            // Treated the same as in createPost: a cancellation produces no state, and any other
            // error becomes Failed after being reported.
            if (it is CancellationException) return@onFailure
            FirebaseCrashlytics.getInstance().recordException(it)
            it.printStackTrace()
            emit(
                PostInitialized.Postable.Failed(
                    postable.mode,
                    postable.newPostType,
                    postable.post,
                    postable.createdPostSource,
                    it
                )
            )
        }
    }

    private fun handlePoseSelected(pose: Pose) = flow {
        // Accepted only in Editing. A pose chosen while Failed, AskingToDiscard or Posting is
        // dropped.
        val previous = state as? PostInitialized.Postable.Editing ?: return@flow
        emit(previous.copy(pose = pose))
    }

    private fun handleImageSelected(selectImageResult: SelectImageResult) = flow {
        // Stores the result on Editing and leaves the post unchanged; any other state ignores it.
        val previous = state as? PostInitialized.Postable.Editing ?: return@flow
        emit(previous.copy(selectImageResult = selectImageResult))
    }

    private fun handleImageCropped(cropImageResult: CropImageResult) = flow {
        // Stores the crop result the same way as a selected image, and only while Editing.
        val previous = state as? PostInitialized.Postable.Editing ?: return@flow
        emit(previous.copy(cropImageResult = cropImageResult))
    }

    /**
     * Music is turned back on whatever type was last chosen, undoing the switch made for video
     * posts.
     */
    override fun close() {
        super.close()
        soundsPlayer.setBackgroundMusicEnabled(true)
    }
}
