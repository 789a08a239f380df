package com.valritix.android.feed.compose.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ComposeImagePostViewBinding
import com.valritix.android.featurecommon.SelectImageResult
import com.valritix.android.feed.compose.ComposePostModule
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel.ImageSelectionState
import com.valritix.android.jmodel.feed.model.EditableImagePost
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.ActivityResultManager
import com.hr.models.CropImageRoute
import com.hr.models.UriImage
import com.hr.navigation.NavigationModule
import com.hr.ui.posts.ImagesAdapter
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Compose screen for an image post: the chosen images in a pager, the message, and buttons to add
 * or drop an image. A requested image is picked through the activity and cropped before
 * ComposePostFragment hands it to the model.
 */
class ComposeImagePostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding by lazy { ComposeImagePostViewBinding.bind(this) }
    private val adapter = ImagesAdapter()
    private val messageTextViewController by lazy {
        TextViewController(binding.messageEditText) { text -> viewModel { it.setMessage(PostMessage(text)) } }
    }
    private var croppingImage: UriImage? = null

    init {
        doNotInEditMode {
            ComposePostModule.composeImagePostViewModel.collectStatesOn(this) { model, state ->
                when (val selection = state.imageSelectionState) {
                    ImageSelectionState.Requesting -> pickImage(model)
                    is ImageSelectionState.Cropping -> cropImage(selection.imagePost.images.firstOrNull())
                    else -> Unit
                }
                if (state is ComposeImagePostViewModel.State.Initialized) showInitialized(state) else showEmpty()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.viewPager.adapter = adapter
        binding.addImageButton.setOnThrottledClickListener { viewModel { it.requestNewImage() } }
        binding.clearImageButton.setOnThrottledClickListener {
            val shown = adapter.currentList.getOrNull(binding.viewPager.currentItem) as? UriImage
            viewModel { it.clearImage(shown) }
        }
    }

    private fun pickImage(model: ComposeImagePostViewModel) {
        val manager = activity as? ActivityResultManager ?: return
        model.imageRequested()
        manager.setLaunchImagePickerListener(object : ActivityResultManager.ResultListener<Any> {
            override fun onResult(result: Any?) {
                manager.setLaunchImagePickerListener(null)
                if (result is SelectImageResult.Success) cropImage(result.image) else viewModel { it.clearImage() }
            }
        })
        manager.launchImagePicker()
    }

    // Each picked image is cropped once; the crop screen's result comes back through the fragment.
    private fun cropImage(image: UriImage?) {
        if (image == null || image == croppingImage) return
        croppingImage = image
        NavigationModule.router().push(CropImageRoute(image))
    }

    private fun showEmpty() {
        binding.messageEditText.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.indicatorView.visibility = View.GONE
        binding.addImageButton.visibility = View.GONE
        binding.clearImageButton.visibility = View.GONE
        binding.errorTextView.visibility = View.GONE
    }

    private fun showInitialized(state: ComposeImagePostViewModel.State.Initialized) {
        val post = state.imagePost
        adapter.submitList(post.images)
        binding.viewPager.visibility = View.VISIBLE
        binding.indicatorView.visibility = if (post.images.size > 1) View.VISIBLE else View.GONE
        binding.messageEditText.visibility = View.VISIBLE
        binding.messageEditText.isEnabled = !state.isLocked
        messageTextViewController.setText(post.message.value)
        binding.addImageButton.visibility = if (state.canAddMore) View.VISIBLE else View.GONE
        binding.clearImageButton.visibility = if (post.images.isNotEmpty()) View.VISIBLE else View.GONE
        val error = post.error
        binding.errorTextView.visibility = if (error != null) View.VISIBLE else View.GONE
        binding.errorTextView.text = when (error) {
            is EditableImagePost.Error.MessageIsTooLong -> context.getHrString(R.string.char_count_limit, error.maxAllowedLength)
            null -> ""
        }
    }

    private fun viewModel(block: (ComposeImagePostViewModel) -> Unit) =
        ComposePostModule.composeImagePostViewModel.onReadyFor(this) { block(it) }
}
