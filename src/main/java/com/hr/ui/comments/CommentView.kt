package com.hr.ui.comments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.TinyCommentViewBinding
import com.hr.models.Comment
import com.hr.models.FeedItemId
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped

/**
 * One comment under a post in the feed: the author's name before the text, and a like button that
 * toggles the like through [CommentLikeViewModel].
 */
class CommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AutoScoped {

    private val binding = TinyCommentViewBinding.inflate(LayoutInflater.from(context), this)

    fun initialize(postId: FeedItemId, comment: Comment) {
        binding.commentTextView.setSocialText(comment.content.value, comment.authorUsername.value)
        binding.commentLikeButton.isSelected = comment.likedByMe.value
        CommentsModule.commentLikeViewModel.collectStatesOn(this, postId, comment) { state ->
            binding.commentLikeButton.isSelected = state.likedByMe.value
        }
        binding.commentLikeButton.setOnThrottledClickListener {
            onScopeReady { scope -> CommentsModule.commentLikeViewModel(scope, postId, comment).toggle() }
        }
    }
}
