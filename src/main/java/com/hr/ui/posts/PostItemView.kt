/*
 * Lays out a post with up to two preview comments below it and a button for all comments.
 * initialize hands the post body and its update, options and room callbacks to the embedded post
 * view. It then fills the two comment slots from the post's first two comments.
 */
package com.hr.ui.posts

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.PostItemViewBinding
import com.hr.models.Comment
import com.hr.models.FeedItemId
import com.hr.models.Post
import com.hr.models.Room
import com.hr.ui.comments.CommentView

class PostItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun initialize(
        binding: PostItemViewBinding,
        post: Post,
        onPostUpdated: (Post) -> Unit,
        onOptionsClick: (Post) -> Unit,
        onRoomClicked: (Room) -> Unit
    ) {
        binding.postView.root.initialize(post, onPostUpdated, onOptionsClick, onRoomClicked)
        setComments(binding, post)
    }

    private fun setComments(binding: PostItemViewBinding, post: Post) {
        setComment(binding.comment1View, post.id, post.hideComments.value, post.comments.getOrNull(0))
        setComment(binding.comment2View, post.id, post.hideComments.value, post.comments.getOrNull(1))

        // The button shows only with three or more comments. For example, a post with exactly two
        // fills both slots and hides the button. The listener is set only while the button is
        // visible.
        binding.viewAllCommentsButton.isVisible = post.comments.size > 2
        if (binding.viewAllCommentsButton.isVisible) {
            binding.viewAllCommentsButton.setOnThrottledClickListener { binding.postView.root.openComments(post) }
        }
    }

    private fun setComment(view: CommentView, postId: FeedItemId, hideComments: Boolean, comment: Comment?) {
        // A slot is hidden when the post hides comments or has no comment at that index. For
        // example, a one-comment post leaves comment2View gone.
        if (comment != null && !hideComments) {
            view.isVisible = true
            view.initialize(postId, comment)
        } else
            view.isGone = true
    }
}
