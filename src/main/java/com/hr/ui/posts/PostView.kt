/*
 * Renders one feed post inside a ConstraintLayout: author avatar and name, a relative time with an
 * edited suffix, the like control and likes link, the caption, and a content area chosen by post
 * type. Callers must call initialize before any tap reaches the view, because binding is lateinit
 * and post stays null until then. Like state goes through PostsModule.postLikeViewModel, keyed by
 * post id. Taps write to that view model, and its collected states drive the like button and
 * report an updated post copy through onPostUpdated.
 */
package com.hr.ui.posts

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getRequireActivityFragmentManager
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.PostViewBinding
import com.valritix.android.featurecommon.userlist.FeedPostLikesParams
import com.valritix.android.outfitinspector.OutfitInspectorDialog
import com.hr.extensions.getAgoText
import com.hr.models.ImagePost
import com.hr.models.Post
import com.hr.models.Room
import com.hr.models.RoomPost
import com.hr.models.withLikedByMe
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped

class PostView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AutoScoped {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var onOptionsClick: () -> Unit
    private lateinit var binding: PostViewBinding
    /**
     * Stays null until initialize runs, so toggleLike and onSingleTap do nothing before then.
     */
    private var post: Post? = null

    fun initialize(
        post: Post,
        onPostUpdated: (Post) -> Unit,
        onOptionsClick: (Post) -> Unit,
        onRoomClicked: (Room) -> Unit,
    ) {
        this.post = post
        this.onOptionsClick = { onOptionsClick(post) }

        // Binds to child views already inside this layout rather than inflating new ones, so those
        // children must be present before initialize is called.
        binding = PostViewBinding.bind(this)
        binding.userAvatarView.root.initialize(post.author)
        binding.userAvatarView.root.setBackgroundResource(R.drawable.placeholder_avatar) // a solid circle while the avatar has no image
        binding.username.initialize(post.author, watchLocalChanges = true)

        var authorAgoText = getAgoText(post.timestamp.millis)
        if (post.isEdited) {
            // The relative time text is passed as the format argument of edited_suffix, so an
            // edited post shows it inside that string.
            authorAgoText = resources.getHrString(R.string.edited_suffix, authorAgoText)
        }
        binding.postTimeTextView.text = "$authorAgoText"
        setLikes(post, onPostUpdated)
        setCaption(post)
        setPostContent(post, onRoomClicked)

        // A post with hideComments set gets no comment button at all.
        binding.commentButton.isVisible = !post.hideComments.value
        binding.indicatorView.apply {
            setIndicatorStyle(0)
            setSlideMode(3)
            setSliderColor(
                this@PostView.getThemeColor(R.attr.colorOnBackgroundTertiary),
                this@PostView.getThemeColor(R.attr.colorPrimary)
            )
            // 8 dp is converted to pixels for the current screen, so a density of 2.0 gives 16 px
            // for both height and width.
            setSliderHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics))
            setSliderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics))
        }
        binding.commentButton.setOnThrottledClickListener { openComments(post) }
        binding.optionsButton.setOnThrottledClickListener { onOptionsClick(post) }
        binding.likeButton.setOnThrottledClickListener { toggleLike() }
        // A double tap on the content toggles the like, the same as the like button, while a
        // single tap goes to onSingleTap.
        binding.postContentContainer.detectGestures(
            doubleClick = { toggleLike() },
            singleClick = { onSingleTap() }
        )
    }

    private fun setLikes(post: Post, onPostUpdated: (Post) -> Unit) {
        val likesCount = post.likesCount

        // The likes list link is offered only for a positive count; a count of zero hides it.
        if (likesCount.value > 0) {
            binding.viewAllLikesButton.isVisible = true
            binding.viewAllLikesButton.setOnThrottledClickListener {
                findNavController().navigate(R.id.action_to_userLikesListFragment, Bundle().apply {
                    putInt(NavigationKeys.userListMode, R.integer.navigation_mode_likes)
                    putParcelable(NavigationKeys.userLikesParams, FeedPostLikesParams(post.id.value, null, null))
                })
            }
        } else {
            binding.viewAllLikesButton.isGone = true
        }
        // Sets the initial selection from the post itself, before any view model state arrives.
        binding.likeButton.isSelected = post.likedByMe.value

        collectStatesOn(PostsModule.postLikeViewModel, this, post.id) { _, state ->
            val likedByMe = state.likedByMe
            // Reads the field rather than the parameter so the update starts from the latest copy
            // of the post it shows.
            val currentPost = this.post
            // States for a post other than the one now shown are ignored.
            if (currentPost?.id != post.id) return@collectStatesOn
            // A state whose likedByMe is null leaves the button as it is.
            if (likedByMe != null) {
                binding.likeButton.isSelected = likedByMe.value
            }
            // Reports only a real change, so a state that matches the shown post produces no
            // onPostUpdated call.
            if (currentPost != null && likedByMe != null && currentPost.likedByMe != likedByMe) {
                onPostUpdated(currentPost.withLikedByMe(likedByMe))
            }
        }
    }

    private fun setCaption(post: Post) {
        val caption = post.caption
        // A null caption hides the text view, and a later non-null caption on reuse shows it
        // again.
        if (caption == null) {
            binding.captionTextView.isGone = true
        } else {
            binding.captionTextView.isVisible = true
            // Whether links in the caption can be opened depends on the author, and this is set
            // before the text so it applies to the new caption.
            binding.captionTextView.adjustTextLinksAvailability(post.author.canOpenLinksFromUser())
            binding.captionTextView.setSocialText(caption.value, post.author.username.value)
        }
    }

    private fun setPostContent(post: Post, onRoomClicked: (Room) -> Unit) {
        // Only ImagePost and RoomPost have content views; any other post type throws here.
        when (post) {
            is ImagePost -> {
                val postContentView =
                    inflatePostContentView<ImagePostContentView>(R.layout.image_post_content_view, R.id.imagePostContentView)
                postContentView.initialize(post, binding.indicatorView)
            }
            is RoomPost -> {
                val postContentView =
                    inflatePostContentView<RoomPostContentView>(R.layout.room_post_content_view, R.id.roomPostContentView)
                postContentView.initialize(post, binding.indicatorView, onRoomClicked)
            }
            else -> throw IllegalArgumentException("$post is not supported yet")
        }
    }

    // Reuses the content view if it is already in the container, otherwise replaces the container's content
    @Suppress("UNCHECKED_CAST")
    private fun <VIEW : View> inflatePostContentView(
        @LayoutRes layout: Int,
        @IdRes id: Int
    ): VIEW {
        // A view found by this id means the same kind of content view is already inflated, so it
        // is reused. For example, after an image post, a room post finds no roomPostContentView,
        // so the container is cleared and refilled.
        val existingView = binding.postContentContainer.findViewById<View>(id)
        if (existingView != null) {
            // Unchecked cast: the caller must choose a VIEW type that matches the layout and id it
            // passes.
            return existingView as VIEW
        }
        binding.postContentContainer.removeAllViews()
        val contentView = binding.postContentContainer.inflate(layout)
        binding.postContentContainer.addView(contentView)
        return contentView as VIEW
    }

    /**
     * Passes the post id, the timeline list mode and the author's username to the comments screen.
     */
    fun openComments(post: Post) {
        findNavController()
            .navigate(R.id.action_global_to_commentsFragment, Bundle().apply {
                putString(NavigationKeys.Feed.postId, post.id.value)
                putInt(NavigationKeys.Feed.postListMode, NavigationKeys.Feed.timelinePostListMode)
                putString(NavigationKeys.username, post.author.username.value)
            })
    }

    private fun onSingleTap() {
        val post = post
        // Posts without an outfit, and room posts, ignore single taps.
        if (post is ImagePost && post.outfit.isNotEmpty()) {
            OutfitInspectorDialog.show(
                fragmentManager = getRequireActivityFragmentManager(),
                user = post.author.copy(outfit = post.outfit)
            )
        }
    }

    private fun toggleLike() {
        // Waits until the view's scope is ready, then sets the opposite of the stored post's like
        // flag. The new state then comes back through the collector in setLikes, which updates the
        // button and calls onPostUpdated.
        onScopeReady { scope ->
            post?.let {
                val likedByMe = !it.likedByMe
                PostsModule.postLikeViewModel(scope, it.id).setLikedByMe(likedByMe)
            }
        }
    }
}
