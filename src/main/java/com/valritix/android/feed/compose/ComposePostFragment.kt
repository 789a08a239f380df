/*
 * Hosts the screen for composing a new feed post or editing an existing one. The arguments choose
 * which. `onCreate` subscribes to the compose view model and reacts to each state. When the state
 * is `Idle`, it starts the post from the arguments. When a post type is initialized, it swaps in
 * the matching composer view and refreshes the title, buttons and progress. When the post is
 * discarded or posted, it hides the keyboard and pops the screen. Image crop results go to the
 * image view model, and a pending pose result is checked each time the view is created.
 */
package com.valritix.android.feed.compose

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule.backResultManager
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ComposePostFragmentBinding
import com.valritix.android.featurecommon.CropImageResult
import com.valritix.android.feed.compose.ComposePostModule.composeImagePostViewModel
import com.valritix.android.feed.compose.ComposePostModule.composePostViewModel
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel
import com.valritix.android.feed.compose.image.CropImageFragment
import com.valritix.android.jmodel.feed.model.NewPostType
import com.hr.models.FeedItem
import com.hr.models.Pose
import com.hr.models.analytics.CreatedPostSource
import com.hr.navigation.NavigationModule.router
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ComposePostFragment : Fragment(R.layout.compose_post_fragment), AutoScoped {

    private val binding: ComposePostFragmentBinding by viewBinding(ComposePostFragmentBinding::bind)
    /**
     * These getters re-read the arguments bundle on every access and return null when a key was
     * never set. An edit bundle therefore yields null type and source.
     */
    private val initialNewPostType: NewPostType?
        get() = requireArguments().getSerializable(ARG_NEW_POST_TYPE) as NewPostType?

    private val createdPostSource: CreatedPostSource?
        get() = requireArguments().getSerializable(ARG_POST_SOURCE) as CreatedPostSource?

    private val editedFeedItem: FeedItem?
        get() = requireArguments().getSerializable(ARG_EDITED_FEED_ITEM) as FeedItem?

    companion object {
        // Bundle for a new post. It has no edited item, so the `Idle` branch takes the new-post
        // path.
        fun buildArgs(newPostType: NewPostType, postSource: CreatedPostSource): Bundle {
            return bundleOf(
                ARG_NEW_POST_TYPE to newPostType,
                ARG_POST_SOURCE to postSource
            )
        }

        // Bundle for editing. It carries only the item, so the `Idle` branch must take the edit
        // path, because the new-post path would throw on its null type and source.
        fun buildArgsForEdit(feedItem: FeedItem): Bundle {
            return bundleOf(
                ARG_EDITED_FEED_ITEM to feedItem
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        composePostViewModel.collectStatesOn(this) { model, state ->
            when (state) {
                ComposePostViewModel.State.Idle -> {
                    // Reads the argument once into a local so the null check smart-casts.
                    // Re-reading the getter would not allow that.
                    val editedFeedItem = editedFeedItem
                    if (editedFeedItem == null) {
                        // Arguments that hold neither an edited item nor both type and source
                        // throw here.
                        model.initNewPost(initialNewPostType!!, createdPostSource!!)
                    } else {
                        model.initEditedPost(editedFeedItem)
                    }
                }
                ComposePostViewModel.State.Discarded -> {
                    hideKeyboard()
                    router().pop()
                }
                is ComposePostViewModel.State.SuccessfullyPosted -> {
                    // The toast appears only for contest submissions. Every successful post pops
                    // the screen.
                    if (state.isContestSubmission) {
                        Toast.makeText(
                            context,
                            getString(org.cocos2dx.lib.R.string.design_submitted),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    hideKeyboard()
                    router().pop()
                }
                is ComposePostViewModel.State.PostTypeInitialized -> {
                    // Runs for every `PostTypeInitialized` subtype, so the composer view exists
                    // even before a `PostInitialized` state renders the controls.
                    showPostTypeInitialized(state)
                    when (state) {
                        is ComposePostViewModel.State.PostTypeInitialized.PostInitialized ->
                            renderInitializedState(model, state)
                        else -> {
                            // ignore
                        }
                    }
                }
            }
        }

        // A success selects the cropped image. Any other result is handled as a cancellation.
        CropImageFragment.onImageCropped(this) { result ->
            composeImagePostViewModel.onReadyFor(this) {
                if (result is CropImageResult.Success) {
                    it.selectImage(result.image)
                } else {
                    // When the image model is not `Initializing`, both flags below are false, so
                    // the image is cleared instead of the screen being left.
                    val initializing = it.state as? ComposeImagePostViewModel.State.Initializing
                    val cancelledWhileOnTheShareRoute = initializing?.contestId != null
                    val cancelledWhileEditingOOTD = initializing?.isOutfitOfTheDay == true
                    // A cancel on the contest share route, or while editing an outfit of the day,
                    // leaves the composer entirely instead of just clearing the image.
                    if (cancelledWhileOnTheShareRoute || cancelledWhileEditingOOTD) {
                        router().pop()
                    } else {
                        it.clearImage()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelButton.setOnThrottledClickListener {
            composePostViewModel.onReadyFor(this) { it.cancel() }
        }

        binding.postButton.setOnThrottledClickListener {
            composePostViewModel.onReadyFor(this) { it.post() }
        }

        // Asks the back-result manager for the result under 15000. Only a first value of 15001 is
        // handled.
        val result = backResultManager().popResult(15000)
        if (result.first == 15001) {
            // A missing extra, or one that is not a `Pose`, gives null and is ignored.
            val pose = result.second?.getSerializableExtra("selectedPose") as? Pose
            if (pose != null) {
                composePostViewModel.onReadyFor(this) { it.poseSelected(pose) }
            }
        }
    }

    private fun showPostTypeInitialized(initialized: ComposePostViewModel.State.PostTypeInitialized) {
        when (initialized.newPostType) {
            is NewPostType.Text -> inflateComposeView(R.id.composeTextPostView, R.layout.compose_text_post_view)
            is NewPostType.Image -> inflateComposeView(R.id.composeImagePostView, R.layout.compose_image_post_view)
            is NewPostType.Video -> inflateComposeView(R.id.composeVideoPostView, R.layout.compose_video_post_view)
        }
    }

    private fun inflateComposeView(id: Int, layout: Int) {
        // Rebuilds only when the first child's id differs from the wanted one. For example, `Text`
        // followed by `Text` keeps the current view and its input, while `Text` followed by
        // `Image` replaces it.
        if (binding.composerContainer.children.firstOrNull()?.id != id) {
            binding.composerContainer.removeAllViews()
            binding.composerContainer.addView(binding.composerContainer.inflate(layout))
        }
    }

    private fun renderInitializedState(model: ComposePostViewModel, initialized: ComposePostViewModel.State.PostTypeInitialized.PostInitialized) {
        binding.titleTextView.setText(
            when (initialized.mode) {
                ComposePostViewModel.State.PostTypeInitialized.EditingMode.Create -> org.cocos2dx.lib.R.string.post
                ComposePostViewModel.State.PostTypeInitialized.EditingMode.Update -> org.cocos2dx.lib.R.string.edit_post
            }
        )

        binding.postButton.setText(
            when (initialized.mode) {
                ComposePostViewModel.State.PostTypeInitialized.EditingMode.Create -> org.cocos2dx.lib.R.string.share
                ComposePostViewModel.State.PostTypeInitialized.EditingMode.Update -> org.cocos2dx.lib.R.string.done
            }
        )

        // While posting, cancel is disabled and the progress view is shown, so the user cannot
        // back out mid-request.
        val isPosting = initialized is ComposePostViewModel.State.PostTypeInitialized.PostInitialized.Posting
        binding.cancelButton.isEnabled = !isPosting
        // `editablePost` is null for any state that is not `Postable`, which keeps the post button
        // disabled.
        val editablePost = (initialized as? ComposePostViewModel.State.PostTypeInitialized.PostInitialized.Postable)?.post
        // Create needs a valid post. Update also needs it to be edited, so a valid but unchanged
        // post leaves the button off.
        binding.postButton.isEnabled = when (initialized.mode) {
            ComposePostViewModel.State.PostTypeInitialized.EditingMode.Create ->
                editablePost != null && editablePost.isValid
            ComposePostViewModel.State.PostTypeInitialized.EditingMode.Update ->
                editablePost != null && editablePost.isValid && editablePost.isEdited
        }
        binding.progressView.visibility = if (!isPosting) View.GONE else View.VISIBLE

        // A request to discard is answered immediately by calling `discard`, with no prompt shown
        // by this fragment.
        if (initialized is ComposePostViewModel.State.PostTypeInitialized.PostInitialized.AskingToDiscard) {
            model.discard()
        }
    }
}

/**
 * These keys are shared by `buildArgs`, `buildArgsForEdit` and the argument getters, so renaming
 * one side breaks the lookups.
 */
private const val ARG_NEW_POST_TYPE = "ComposePostFragment_NEW_POST_TYPE"
private const val ARG_POST_SOURCE = "ComposePostFragment_POST_SOURCE"
private const val ARG_EDITED_FEED_ITEM = "ComposePostFragment_EDITED_FEED_ITEM"
