/*
 * Runs the image-post part of post composition. It mirrors the parent ComposePostViewModel's state
 * into inputs and turns UI calls into image post states. Each Input goes through handleInput to a
 * handler that returns a flow of State, and handlers that produce an Initialized state usually
 * pass its imagePost back through composePostViewModel.updatePost. State moves from Idle to
 * Initializing, when there is no image yet or one is waiting to be cropped, and then to
 * Initialized, while imageSelectionState tracks how far image picking has got. Some handlers send
 * further inputs from inside their flows instead of emitting a state directly.
 */
package com.valritix.android.feed.compose.image

import android.graphics.Bitmap
import com.valritix.android.feed.compose.ComposePostViewModel
import com.valritix.android.feed.compose.CreatePostService
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel.ImageSelectionState.None
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel.ImageSelectionState.Requesting
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel.ImageSelectionState.WaitingForResult
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel.Input.*
import com.valritix.android.jmodel.feed.model.EditableImagePost
import com.valritix.android.jmodel.feed.model.EditedImagePost
import com.valritix.android.jmodel.feed.model.NewImagePost
import com.valritix.android.jmodel.feed.model.NewPostType
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.models.Outfit
import com.hr.models.RoomAddress
import com.hr.models.ScreenshotMode
import com.hr.models.UriImage
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ComposeImagePostViewModel(
    private val composePostViewModel: ComposePostViewModel,
    private val createPostService: CreatePostService
) : Mvi<ComposeImagePostViewModel.Input, ComposeImagePostViewModel.State>(
    initialState = State.Idle
) {
    /**
     * Inputs come from the collector in init and from the public methods below; handleInput must
     * cover every subclass because its when is exhaustive.
     */
    sealed class Input {
        object SetIdle : Input()

        /**
         * With a non-null image, imageCropped false first parks the image in a Cropping selection,
         * while true builds an Initialized post at once; a null image always leads to
         * Initializing.
         */
        data class CreateInitialNewPost(
            val image: UriImage? = null,
            val message: PostMessage,
            val outfit: Outfit? = null,
            val contestId: String? = null,
            val roomAddress: RoomAddress? = null,
            val screenshotMode: ScreenshotMode? = null,
            val imageCropped: Boolean,
            val isOutfitOfTheDay: Boolean
        ) : Input()

        data class CreateInitialEditedPost(val post: EditedImagePost) : Input()

        object SetLocked : Input()

        object SetNotLocked : Input()

        object ImageRequested : Input()

        data class SelectImage(val image: UriImage) : Input()

        data class SetMessage(val postMessage: PostMessage) : Input()

        /**
         * A null image only resets the selection state, while a non-null image is removed from the
         * post and may be deleted through createPostService.
         */
        data class ClearImage(val image: UriImage?) : Input()

        object AddNewImage : Input()

        object Cleanup: Input()
    }

    sealed class ImageSelectionState {
        object None : ImageSelectionState()

        object Requesting : ImageSelectionState()

        object WaitingForResult : ImageSelectionState()

        /**
         * Holds a complete one-image post that is waiting for its crop, so that outfit, room
         * address and screenshot mode survive until the cropped image returns via selectImage.
         */
        data class Cropping(
            val imagePost: NewImagePost
        ) : ImageSelectionState() {
            /**
             * first() throws on an empty list; the Cropping posts built here always start with
             * exactly one image.
             */
            val image get() = imagePost.images.first()
        }
    }

    sealed class State {
        object Idle : State() {
            override val imageSelectionState: ImageSelectionState = None
        }

        /**
         * Requesting is the default, so a state created without an image starts by asking for one.
         */
        data class Initializing(
            override val imageSelectionState: ImageSelectionState = Requesting,
            val initialMessage: PostMessage,
            val contestId: String? = null,
            val isOutfitOfTheDay: Boolean = false
        ) : State()

        data class Initialized(
            val imagePost: EditableImagePost,
            val isLocked: Boolean,
            override val imageSelectionState: ImageSelectionState,
            val existingImage: Bitmap? = null,
            val isOutfitOfTheDay: Boolean = false
        ) : State() {
            /**
             * Example: a NewImagePost with 4 images that is not outfit of the day gives true, and
             * one with 5 gives false. An edited post and any outfit-of-the-day post always give
             * false.
             */
            val canAddMore get() = imagePost is NewImagePost && imagePost.images.size < 5 && !isOutfitOfTheDay

            fun withMessage(message: PostMessage) =
                copy(imagePost = imagePost.withMessage(message))
        }

        abstract val imageSelectionState: ImageSelectionState

        /**
         * Idle has no post, so it yields an empty PostMessage.
         */
        val message
            get() = when (this) {
                is Initializing -> initialMessage
                is Initialized -> imagePost.message
                else -> PostMessage("")
            }

        /**
         * Locking only applies to Initialized; every other state comes back unchanged.
         */
        fun locked() = if (this is Initialized) copy(isLocked = true) else this

        fun notLocked() = if (this is Initialized) copy(isLocked = false) else this

        /**
         * From Initializing, this builds a locked one-image NewImagePost from only the image, the
         * message and the contestId, with outfit set to null. From Initialized it appends only to
         * a NewImagePost, and an edited post or Idle comes back unchanged.
         */
        fun withAddedImage(image: UriImage): State {
            return when (this) {
                is Initializing -> Initialized(
                    NewImagePost(
                        images = listOf(image),
                        outfit = null,
                        message = message,
                        contestId = contestId
                    ),
                    isLocked = true,
                    imageSelectionState = None,
                    isOutfitOfTheDay = isOutfitOfTheDay
                )
                is Initialized -> when (imagePost) {
                    is NewImagePost -> copy(
                        imagePost = imagePost.withAddedImage(image),
                        imageSelectionState = None
                    )
                    else -> this
                }
                else -> this
            }
        }

        /**
         * Idle is an object and the other two are data classes, so this when has no else; any new
         * State subclass must be added here and in withImageRequested.
         */
        fun withClearedSelectionState(): State {
            return when (this) {
                Idle -> this
                is Initialized -> copy(imageSelectionState = None)
                is Initializing -> copy(imageSelectionState = None)
            }
        }

        /**
         * Images are removed only from a NewImagePost. Initializing and an edited post just get
         * their selection state reset.
         */
        fun withRemovedImage(image: UriImage): State {
            return when (this) {
                is Initializing -> copy(
                    imageSelectionState = None
                )
                is Initialized -> when (imagePost) {
                    is NewImagePost -> copy(
                        imagePost = imagePost.withRemovedImage(image),
                        imageSelectionState = None
                    )
                    else -> copy(
                        imageSelectionState = None
                    )
                }
                else -> this
            }
        }

        /**
         * Moves every non-Idle state to WaitingForResult, whatever selection state it was in
         * before.
         */
        fun withImageRequested(): State {
            return when (this) {
                Idle -> this
                is Initializing -> copy(imageSelectionState = WaitingForResult)
                is Initialized -> copy(imageSelectionState = WaitingForResult)
            }
        }
    }

    init {
        // Follows the parent compose state and translates it into inputs for the image post
        launch {
            composePostViewModel.states.collect { state ->
                val postType = (state as? ComposePostViewModel.State.PostTypeInitialized)?.newPostType

                // Any parent state that is not a PostTypeInitialized with an Image post type
                // resets this model to Idle.
                if (postType !is NewPostType.Image) {
                    input(SetIdle)
                } else {
                    val post = (state as? ComposePostViewModel.State.PostTypeInitialized.PostInitialized)?.post

                    // WaitingForPost, or a parent state without an EditableImagePost, falls
                    // through to building a new post from the post type's fields.
                    if (state !is ComposePostViewModel.State.PostTypeInitialized.WaitingForPost && post is EditableImagePost) {
                        // An edited post is seeded only while this model is still Idle and the
                        // parent is in Update mode. Later parent states only toggle the lock,
                        // which is unlocked when the parent is Postable.
                        if (this@ComposeImagePostViewModel.state is State.Idle && (state as ComposePostViewModel.State.PostTypeInitialized).mode == ComposePostViewModel.State.PostTypeInitialized.EditingMode.Update) {
                            input(CreateInitialEditedPost(post as EditedImagePost))
                        } else if (state is ComposePostViewModel.State.PostTypeInitialized.PostInitialized.Postable) {
                            input(SetNotLocked)
                        } else {
                            input(SetLocked)
                        }
                    } else {
                        // This may fire on every matching parent emission;
                        // handleCreateInitialNewPost ignores it once this model is Initialized.
                        input(CreateInitialNewPost(
                            image = postType.image,
                            message = postType.message,
                            outfit = postType.outfit,
                            contestId = postType.contestId,
                            roomAddress = postType.roomAddress,
                            screenshotMode = postType.screenshotMode,
                            imageCropped = false,
                            isOutfitOfTheDay = postType.isOutfitOfTheDay
                        ))
                    }
                }
            }
        }
    }

    /**
     * These public methods only wrap inputs, so their effects happen in the handlers below.
     */
    fun requestNewImage() = input(AddNewImage)

    fun imageRequested() = input(ImageRequested)

    fun selectImage(image: UriImage) = input(SelectImage(image))

    fun clearImage(image: UriImage? = null) = input(ClearImage(image))

    fun setMessage(message: PostMessage) = input(SetMessage(message))

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            SetIdle -> State.Idle.flowOfAndNotify()
            is CreateInitialNewPost -> input.handleCreateInitialNewPost()
            is CreateInitialEditedPost -> input.handleCreateInitialEditedPost()
            // The new state is computed when handleInput runs, from the state current at that
            // moment, not when the flow is collected.
            ImageRequested -> state.withImageRequested().flowOfAndNotify()
            SetNotLocked -> state.notLocked().flowOfAndNotify()
            SetLocked -> state.locked().flowOfAndNotify()
            is SelectImage -> input.handleSelectImage()
            is SetMessage -> input.handleSetMessage()
            is ClearImage -> input.handleClearImage()
            AddNewImage -> handleAddNewImage()
            Cleanup -> handleCleanup()
        }
    }

    private fun CreateInitialNewPost.handleCreateInitialNewPost(): Flow<State> {
        return flow {
            // Once a post exists, a repeated CreateInitialNewPost does nothing, so user changes
            // are not overwritten by later parent emissions.
            if (state is State.Initialized) return@flow

            if (image == null) {
                // isOutfitOfTheDay is not passed here, so this Initializing state carries false.
                emit(State.Initializing(initialMessage = message, contestId = contestId))
            } else {
                val imagePost = NewImagePost(
                    images = listOf(image),
                    outfit = outfit,
                    message = message,
                    contestId = contestId,
                    roomAddress = roomAddress,
                    screenshotMode = screenshotMode
                )

                // An uncropped image goes to Cropping. The cropped result then comes back through
                // SelectImage, which sends this input again with imageCropped true.
                when (imageCropped) {
                    false -> emit(State.Initializing(
                        imageSelectionState = ImageSelectionState.Cropping(imagePost),
                        initialMessage = message,
                        contestId = contestId,
                        isOutfitOfTheDay = isOutfitOfTheDay
                    ))
                    true -> {
                        emit(State.Initialized(
                            imagePost = imagePost,
                            isLocked = true,
                            imageSelectionState = ImageSelectionState.None,
                            isOutfitOfTheDay = isOutfitOfTheDay
                        ))
                        // The parent receives the post only after the Initialized state has been
                        // emitted.
                        composePostViewModel.updatePost(imagePost)

                        if (message.isNotEmpty) {
                            // The message is sent again as a SetMessage input rather than written
                            // into the state here.
                            setMessage(message)
                        }
                    }
                }
            }
        }
    }

    private fun CreateInitialEditedPost.handleCreateInitialEditedPost(): Flow<State.Initialized> {
        return flow {
            if (state is State.Initialized) return@flow

            emit(State.Initialized(
                imagePost = post,
                isLocked = false,
                imageSelectionState = ImageSelectionState.None
            ))

            // The edited post's message is sent as a separate SetMessage input after the
            // Initialized state is emitted.
            setMessage(post.message)
        }
    }

    private fun SelectImage.handleSelectImage(): Flow<State> {
        return flow {
            val currentState = state

            // Example: from Initializing with Cropping(post with outfit O), selectImage(cropped)
            // sends CreateInitialNewPost(image = cropped, outfit = O, imageCropped = true), which
            // then emits a locked Initialized post with one image.
            if (currentState is State.Initializing) {
                val imagePost = (currentState.imageSelectionState as? ImageSelectionState.Cropping)?.imagePost
                input(CreateInitialNewPost(
                    image = image,
                    message = currentState.initialMessage,
                    outfit = imagePost?.outfit,
                    contestId = currentState.contestId,
                    roomAddress = imagePost?.roomAddress,
                    screenshotMode = imagePost?.screenshotMode,
                    imageCropped = true,
                    isOutfitOfTheDay = currentState.isOutfitOfTheDay
                ))
            } else if (currentState is State.Idle) {
                // Idle's message is always empty, so a post started from Idle begins with an empty
                // message and no outfit, room or screenshot mode.
                input(CreateInitialNewPost(
                    image = image,
                    message = currentState.message,
                    imageCropped = true,
                    isOutfitOfTheDay = false
                ))
            } else {
                // Only Initialized reaches this branch, so the image is appended to a
                // NewImagePost; an edited post is emitted unchanged and still sent to the parent.
                val newState = currentState.withAddedImage(image)
                emit(newState)

                if (newState is State.Initialized) {
                    composePostViewModel.updatePost(newState.imagePost)
                }
            }
        }
    }

    /**
     * Emits no state. It only deletes the images of a NewImagePost through createPostService.
     */
    private fun handleCleanup(): Flow<State> {
        return flow {
            val imagePost = (state as? State.Initialized)?.imagePost

            if (imagePost is NewImagePost) {
                // Cleanup deletes images only for a NewImagePost; an edited post keeps its images.
                val images = imagePost.images
                createPostService.deleteImages(images)
            }
        }
    }

    private fun handleAddNewImage(): Flow<State> {
        return flow {
            // Only an Initialized post can ask for another image; canAddMore is not checked here.
            val initializedState = state as? State.Initialized ?: return@flow

            emit(initializedState.copy(
                imageSelectionState = ImageSelectionState.Requesting
            ))
        }
    }

    private fun ClearImage.handleClearImage(): Flow<State> {
        return flow {
            val newState = when (image) {
                null -> state.withClearedSelectionState()
                else -> state.withRemovedImage(image)
            }
            // The removed image is deleted when the resulting state has no Initialized post, or
            // when its post is a NewImagePost. An edited post keeps its images in the service.
            if(image!=null && (newState as? State.Initialized)?.imagePost.let { it == null || it is NewImagePost }) {
                createPostService.deleteImages(listOf(image))
            }
            if (newState is State.Initialized) {
                val imagePost = newState.imagePost

                // Without any images left the post falls back to a text post
                if (imagePost is NewImagePost && imagePost.images.isEmpty()) {
                    // Example: removing the only image of a NewImagePost leaves an empty list, so
                    // the post type switches to Text with the current message. No state is emitted
                    // and the parent is not updated with the empty post.
                    composePostViewModel.changeNewPostType(NewPostType.Text(state.message))
                    return@flow
                }
            }

            emit(newState)

            if (newState is State.Initialized) {
                composePostViewModel.updatePost(newState.imagePost)
            }
        }
    }

    /**
     * The receiver is captured before the flow is built, so this state reflects the moment
     * handleInput ran. It is emitted first and then passed to the parent if Initialized.
     */
    private fun State.flowOfAndNotify(): Flow<State> {
        val newState = this
        return flow {
            emit(newState)
            if (newState is State.Initialized) {
                composePostViewModel.updatePost(newState.imagePost)
            }
        }
    }

    private fun SetMessage.handleSetMessage(): Flow<State> {
        return flow<State> {
            val initializedState = state as? State.Initialized ?: return@flow

            // Setting the same message again emits nothing and does not call updatePost.
            if (this@handleSetMessage.postMessage == initializedState.imagePost.message) return@flow

            val newState = initializedState.withMessage(this@handleSetMessage.postMessage)

            emit(newState)
            // Every real message change reaches the parent right after the new state is emitted.
            composePostViewModel.updatePost(newState.imagePost)
        }
    }
}
