package com.valritix.android.feed.compose.video

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ComposeVideoPostViewBinding
import com.valritix.android.feed.compose.ComposePostModule
import com.valritix.android.jmodel.feed.model.EditableVideoPost
import com.valritix.android.jmodel.feed.model.EditedVideoPost
import com.valritix.android.jmodel.feed.model.NewVideoPost
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.ActivityResultManager
import com.hr.models.Url
import com.hr.models.UrlVideo
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Compose screen for a video post: a requested video is picked through the activity, then played
 * muted above the message; clearing it turns the post back into a text post.
 */
class ComposeVideoPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding by lazy { ComposeVideoPostViewBinding.bind(this) }
    private val messageTextViewController by lazy {
        TextViewController(binding.messageEditText) { text -> viewModel { it.setMessage(PostMessage(text)) } }
    }
    private var player: SimpleExoPlayer? = null
    private var playing: String? = null

    init {
        doNotInEditMode {
            ComposePostModule.composeVideoPostViewModel.collectStatesOn(this) { model, state ->
                if (state.videoSelectionState == ComposeVideoPostViewModel.VideoSelectionState.REQUESTING) pickVideo(model)
                show(state)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.clearVideoButton.setOnThrottledClickListener { viewModel { it.clearVideo() } }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
        player = null
        playing = null
    }

    private fun pickVideo(model: ComposeVideoPostViewModel) {
        val manager = activity as? ActivityResultManager ?: return
        model.videoRequested()
        manager.launchVideoPicker("video/*", object : ActivityResultManager.ResultListener<Uri> {
            override fun onResult(result: Uri?) {
                viewModel { if (result != null) it.selectVideo(UrlVideo(Url(result.toString()))) else it.failVideoSelection() }
            }
        })
    }

    private fun show(state: ComposeVideoPostViewModel.State) {
        val post = state.videoPost
        val video = when (post) {
            is NewVideoPost -> post.video?.file?.let { Uri.fromFile(it).toString() }
            is EditedVideoPost -> post.video?.uri?.value
            else -> null
        }
        binding.playerView.visibility = if (video != null) View.VISIBLE else View.GONE
        binding.clearVideoButton.visibility = if (post is NewVideoPost && video != null) View.VISIBLE else View.GONE
        if (video != null && video != playing) play(video)
        binding.messageEditText.visibility = if (post != null) View.VISIBLE else View.GONE
        binding.messageEditText.isEnabled = !state.isLocked
        post?.let { messageTextViewController.setText(it.message.value) }
        val error = post?.error
        binding.errorTextView.visibility = if (error != null) View.VISIBLE else View.GONE
        binding.errorTextView.text = when (error) {
            is EditableVideoPost.Error.MessageIsTooLong -> context.getHrString(R.string.char_count_limit, error.maxAllowedLength)
            null -> ""
        }
    }

    private fun play(video: String) {
        playing = video
        val player = player ?: SimpleExoPlayer.Builder(context).build().also {
            player = it
            binding.playerView.player = it
        }
        player.volume = 0f
        player.setMediaItem(MediaItem.fromUri(video))
        player.prepare()
        player.playWhenReady = true
    }

    private fun viewModel(block: (ComposeVideoPostViewModel) -> Unit) =
        ComposePostModule.composeVideoPostViewModel.onReadyFor(this) { block(it) }
}
