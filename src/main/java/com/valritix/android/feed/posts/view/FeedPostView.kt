/*
 * Shows one feed post: its author header, time, likes, caption, repost block, up to two comment
 * previews, and a body that is an image carousel, a room link, styled text or a looping video. The
 * caller sets the click listener with setClickListener and then binds with setupForPostList or
 * setupForCommentsView. Both of those run commonSetup, which stores postModel, subscribes to the
 * post's focus state, fills the header, picks a body by post type and wires the touch handlers.
 * For video, one ExoPlayer is tied to currentVideoUrl. Attach, detach, stopVideo and startVideo
 * pause it, release it or resume it at currentPlaybackTime, and its volume follows both the global
 * SoundToggle and the focus state.
 */
package com.valritix.android.feed.posts.view

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.material.button.MaterialButton
import com.valritix.android.R
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.FeedPostViewBinding
import com.valritix.android.feed.ContentView
import com.valritix.android.feed.FeedModule
import com.valritix.android.feed.di.FeedFeatureComponent
import com.valritix.android.feed.posts.FeedPostsClickListener
import com.valritix.android.feed.posts.SoundToggle
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.PoseModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.outfitinspector.OutfitInspectorDialog
import com.hr.models.Content
import com.hr.models.Image
import com.hr.models.UrlImage
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.ui.posts.ImagesAdapter
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import java.util.Locale
import javax.inject.Inject

/**
 * Implements ContentView by exposing postModel and two reused Rects, and receives feedCacheFactory
 * through injection in the init block.
 */
class FeedPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentView, AutoScoped {

    /**
     * Inflating with this view as parent puts the layout's children directly inside this
     * ConstraintLayout.
     */
    private val binding = FeedPostViewBinding.inflate(layoutInflater, this)
    /**
     * Reused by getViewRectInParent, so every call returns this same instance with new values.
     */
    private val rectInParent = Rect()
    private val contentInsets = Rect()
    /**
     * Set by stopVideo and read by startVideo to resume from that point; it stays 0 until the
     * first stop.
     */
    private var currentPlaybackTime = 0L
    /**
     * Holds the URL of the player now on postVideo; empty means no player is bound, which lets
     * showVideoPost rebuild one.
     */
    private var currentVideoUrl = ""
    /**
     * Mirrors the focused flag from the post view model; sound plays only when this and
     * SoundToggle are both true.
     */
    private var canPlaySound = false

    @Inject
    lateinit var feedCacheFactory: DataSource.Factory

    /**
     * Built anew in initTouchListeners; TouchListener reads this field at touch time, so it always
     * uses the newest detector.
     */
    private lateinit var gestureDetector: GestureDetector
    private lateinit var clickListener: FeedPostsClickListener
    /**
     * Replaced with updated copies by togglePostLike and toggleCommentLike, so it tracks local
     * like changes after binding.
     */
    private lateinit var postModel: PostModel

    init {
        // Property initializers and init blocks run in declaration order, so binding exists before
        // injection and adapter is created afterwards.
        FeedFeatureComponent.get().feedScreenComponent().inject(this)
    }
    private val adapter = ImagesAdapter { onImageClicked(it) }

    private fun onImageClicked(image: Image) {
        // The inspector opens only when the post lists clothes; it shows the author with the
        // outfit replaced by the post's clothes.
        if (postModel.clothes.isNotEmpty()) {
            OutfitInspectorDialog.show(
                requireActivityFragmentManager,
                postModel.author.copy(outfit = postModel.clothes.toTypedArray()).toUser(),
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Android calls onFinishInflate after inflating this view from XML; the adapter and
        // indicator are wired here once, not on every bind.
        binding.viewPager.adapter = adapter
        binding.indicatorView.apply {
            setIndicatorStyle(0)
            setSlideMode(3)
            setSliderColor(this@FeedPostView.getThemeColor(R.attr.colorOnBackgroundTertiary),
                this@FeedPostView.getThemeColor(R.attr.colorPrimary))
            // Converts 8dp to pixels using screen density; at density 2.0 this gives 16px.
            setSliderHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, this@FeedPostView.resources.displayMetrics))
            setSliderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, this@FeedPostView.resources.displayMetrics))
            setupWithViewPager(binding.viewPager)
        }
    }

    /**
     * Binds the post but hides all comment previews and the view-all button.
     */
    fun setupForCommentsView(postModel: PostModel){
        commonSetup(postModel)

        hideComments()
    }

    /**
     * Binds the post and fills the comment previews from the model's first comments and total
     * count.
     */
    fun setupForPostList(postModel: PostModel) {
        commonSetup(postModel)

        showComments(postModel.comments, postModel.numComments)
    }

    private fun hideComments() {
        binding.comment1Text.visibility = View.GONE
        binding.comment1LikeIcon.visibility = View.GONE

        binding.comment2Text.visibility = View.GONE
        binding.comment2LikeIcon.visibility = View.GONE

        binding.viewAllCommentsButton.visibility = View.GONE
    }

    private fun commonSetup(postModel: PostModel) {
        this.postModel = postModel

        binding.commentIcon.isVisible = !postModel.hideComments

        // The subscription is keyed by postModel; each emitted state sets canPlaySound from focus
        // and reapplies the player volume at once.
        FeedModule.postViewModel.collectStatesOn(this, postModel) { state ->
            canPlaySound = state.focused
            invalidateSound()
        }

        val author = postModel.author
        binding.postAuthorAvatar.loadAvatarImage(author.userId, true,
            author.outfit,
            showOnlineIndicator = postModel.author.isOnline)

        // A post counts as a repost only when both the original post id and the original author
        // name are non-empty; showRepost uses the same test.
        if (postModel.originalPostId.isNotEmpty()
            && postModel.originalAuthorName.isNotEmpty()) {
            // the post is a repost

            val repostAuthorCaption = resources.getHrString(R.string.feed_shared_post_by,
                postModel.author.name,
                postModel.originalAuthorName)
            // The click, bold and click calls are chained on the formatted caption. The first
            // handler opens the reposting author by id and the second opens the original author by
            // username.
            val sharedPostBy = LocalizationParser(repostAuthorCaption)
                .click({ clickListener.onUserClicked(UserId(author.userId)) })
                .bold(context)
                .click({
                    clickListener.onUserClicked(Username(postModel.originalAuthorName))
                })
                .parse()
            binding.postAuthorText.text = sharedPostBy
        } else {
            // normal post
            binding.postAuthorText.initialize(author.toUser(), true) { clickListener.onUserClicked(UserId(author.userId)) } // as its avatar
        }
        // Locale.ROOT makes the uppercasing independent of the device language; an edited post
        // wraps this text in the edited suffix string.
        var createdAgo = DateUtils.asAgo(postModel.timestamp).uppercase(Locale.ROOT)
        if (postModel.isEdited) {
            createdAgo = resources.getHrString(R.string.edited_suffix,
                createdAgo)
        }
        binding.postTimeText.text = createdAgo
        binding.likeIcon.isSelected = postModel.liked

        // The like count is hidden at zero, so a post with no likes shows only the icon.
        if (postModel.numLikes > 0) {
            binding.likeCountText.text = postModel.numLikes.toString()
            binding.likeCountText.visibility = View.VISIBLE
        } else {
            binding.likeCountText.visibility = View.GONE
        }

        showCaption(postModel.author, postModel.caption)

        // Hidden on every bind so a recycled view keeps no room link; only showRoomPost shows it
        // again.
        binding.roomLinkContainer.visibility = View.GONE

        // Each branch sets the visibility of the pager, indicator, text and video views for its
        // type. Other types change none of them.
        when(postModel.type) {
            PostType.PostTypeImage -> showImagePost(postModel)
            PostType.PostTypeRoom -> showRoomPost(postModel.mediaUrl, postModel.room)
            PostType.PostTypeText -> showTextPost(postModel.bgColor, postModel.text, postModel.author,
                postModel.clothes, postModel.pose)
            PostType.PostTypeVideo -> showVideoPost(postModel.mediaUrl)
            else -> { /* do nothing */ }
        }

        initTouchListeners(postModel)

        showRepost(postModel)
    }

    private fun showRoomPost(mediaUrl: String, roomInfo: RoomInfoModel) {
        binding.postText.isVisible = false
        binding.postVideo.isVisible = false
        showRoomLinkText(roomInfo)

        // Prefers the room's own media URL, then the post's media URL; if both are empty the pager
        // gets an empty list.
        val images = when {
            roomInfo.mediaUrl.isNotEmpty() -> listOf(UrlImage(roomInfo.mediaUrl))
            mediaUrl.isNotEmpty() -> listOf(UrlImage(mediaUrl))
            else -> emptyList()
        }
        binding.viewPager.isVisible = true
        // notifyDataChanged runs in the commit callback, so the indicator counts pages only after
        // the new list is applied.
        adapter.submitList(images) {
            binding.indicatorView.notifyDataChanged()
        }
        // The indicator stays hidden for room posts, since the list holds at most one image.
        binding.indicatorView.isVisible = false
    }

    private fun showRoomLinkText(roomInfo: RoomInfoModel) {
        binding.roomLinkText.text = roomInfo.roomName
        binding.roomLinkCountText.text = roomInfo.memberCount.toString()

        // The throttled listener captures this roomInfo and is replaced on each bind.
        binding.roomLinkContainer.setOnThrottledClickListener {
            clickListener.onRoomClicked(roomInfo)
        }

        binding.roomLinkContainer.visibility = View.VISIBLE
    }

    private fun showRepost(postModel: PostModel) {
        if (postModel.originalAuthorName.isNotEmpty()
            && postModel.originalPostId.isNotEmpty()) {

            // this IS a repost, and it should be shown
            binding.repostCaption.visibility = View.VISIBLE
            binding.repostDivider.visibility = View.VISIBLE
            // Link availability is set from the author before the text goes in.
            binding.repostCaption.adjustTextLinksAvailability(postModel.author
                .canOpenLinksFromUser())
            binding.repostCaption.setSocialText(postModel.originalPostCaption)

        } else {
            binding.repostCaption.visibility = View.GONE
            binding.repostDivider.visibility = View.GONE
        }
    }

    private fun showVideoPost(currentVideoOrUrl: String) {
        // The early return skips the player setup, so a rebind with the same URL keeps the
        // existing player and its position; a different URL builds a new
        // player and replaces the one on the view.
        binding.viewPager.isVisible = false
        binding.indicatorView.isVisible = false
        binding.postText.isVisible = false
        binding.postVideo.isVisible = true

        if (currentVideoOrUrl == currentVideoUrl) {
            // this video is already bound to the view
            return
        }

        currentVideoUrl = currentVideoOrUrl

        // Each new URL gets a fresh player with default renderers.
        val player =
            SimpleExoPlayer.Builder(
                context,
                DefaultRenderersFactory(context)
            ).build()
        // The previous player is released before it is replaced, so its resources are freed and it
        // is not left playing.
        binding.postVideo.player?.release()
        binding.postVideo.player = player
        // The progressive source reads media through the injected feedCacheFactory.
        val mediaSourceFactory =
            ProgressiveMediaSource.Factory(
                feedCacheFactory,
                DefaultExtractorsFactory()
            )
        val dataSourceFactory = mediaSourceFactory.createMediaSource(Uri.parse(currentVideoOrUrl))
        player.prepare(dataSourceFactory)
        // Playback starts once buffered. invalidateSound then applies the current toggle and focus
        // so a new player does not start at the wrong volume.
        player.playWhenReady = true

        invalidateSound()
    }

    private fun initTouchListeners(postModel: PostModel) {
        val touchListener = TouchListener(onSingleTap = ::postSingleTapped,
            onDoubleTap = ::postDoubleTapped)

        // A new detector per bind; the listener sees it through the gestureDetector field.
        gestureDetector = GestureDetector(context, touchListener)

        // Only the text and video bodies forward touches here; image taps go through the adapter's
        // onImageClicked.
        binding.postText.setOnTouchListener(touchListener)
        binding.postVideo.setOnTouchListener(touchListener)
        binding.likeIcon.setOnThrottledClickListener { togglePostLike() }
        binding.postOptionsButton.setOnThrottledClickListener { clickListener.onPostOptionsClicked(postModel) }
        binding.postAuthorAvatar.setOnThrottledClickListener { clickListener.onUserClicked(UserId(postModel.author.userId)) }
        binding.likeCountText.setOnThrottledClickListener { clickListener.onPostLikesClicked(postModel) }
    }

    /**
     * onSingleTapConfirmed waits until a double tap is ruled out, so a double-tap like does not
     * also toggle sound; the tap does nothing without a player.
     */
    private fun postSingleTapped() {
        if (binding.postVideo.player != null) {
            togglePlayerVolume()
        }
    }

    private fun postDoubleTapped() { togglePostLike() }

    /**
     * The toggled copy is stored before the listener is told, so the listener receives the new
     * liked state; the like icon is not changed here.
     */
    private fun togglePostLike() {
        postModel = postModel.toggleLike()
        clickListener.onPostLikeClicked(postModel)
    }

    private fun togglePlayerVolume() {
        // SoundToggle is shared by all posts: this view applies it at once, and other players pick
        // it up on their next invalidateSound.
        SoundToggle.SOUND_ON.set(!SoundToggle.SOUND_ON.get())
        invalidateSound()
    }

    /**
     * Previews use the first two list entries, while the view-all button depends on the total
     * count. For example, numComments 5 with two loaded comments shows both and the button, and
     * numComments 2 shows no button.
     */
    private fun showComments(comments: List<CommentModel>, numComments: Int) {
        val hasComments = comments.isNotEmpty()
        val hasSecondComment = comments.size > 1
        val hasMoreComments = numComments > 2

        binding.comment1Text.isVisible = hasComments
        binding.comment1LikeIcon.isVisible = hasComments

        binding.comment2Text.isVisible = hasSecondComment
        binding.comment2LikeIcon.isVisible = hasSecondComment

        binding.viewAllCommentsButton.isVisible = hasMoreComments

        if (hasComments) {
            val firstComment = comments[0]
            binding.comment1Text.setSocialText(firstComment.content, firstComment.authorName)
            binding.comment1LikeIcon.isSelected = firstComment.liked
            // The handler captures this comment; toggleCommentLike swaps in a handler with the
            // updated copy after each tap.
            binding.comment1LikeIcon.setOnThrottledClickListener { toggleCommentLike(firstComment, binding.comment1LikeIcon) }
        }

        if (hasSecondComment) {
            val secondComment = comments[1]
            binding.comment2Text.setSocialText(secondComment.content, secondComment.authorName)
            binding.comment2LikeIcon.isSelected = secondComment.liked
            binding.comment2LikeIcon.setOnThrottledClickListener { toggleCommentLike(secondComment, binding.comment2LikeIcon) }
        }
    }

    private fun showImagePost(postModel: PostModel) {
        binding.postText.isVisible = false
        binding.postVideo.isVisible = false
        binding.viewPager.isVisible = true

        // The main media URL comes first, followed by the carousel URLs. One carousel URL gives
        // two pages, so the indicator shows.
        val images = listOf(UrlImage(postModel.mediaUrl)) +
                postModel.carouselMediaUrls.map { UrlImage(it) }
        adapter.submitList(images) {
            binding.indicatorView.notifyDataChanged()
        }
        binding.indicatorView.isVisible = images.size > 1
    }

    private fun showTextPost(
        bgColor: Int,
        text: String,
        author: UserModel,
        clothes: List<ClothingModel>,
        pose: PoseModel?
    ){
        binding.viewPager.isVisible = false
        binding.indicatorView.isVisible = false
        binding.postVideo.isVisible = false

        binding.postText.isVisible = true
        binding.postText.setup(bgColor, text, author, clothes, pose)
    }

    /**
     * Volume is 1 only when global sound is on and the post is focused, and 0 otherwise; nothing
     * happens when no player is bound.
     */
    private fun invalidateSound() {
        binding.postVideo.player?.volume =
            if (SoundToggle.SOUND_ON.get() && canPlaySound) { 1f } else { 0f }
    }

    private fun showCaption(author: UserModel, caption: String) {
        // The caption is shown only when both the author name and the caption text are non-empty.
        if (author.name.isNotEmpty() && caption.isNotEmpty()) {
            binding.postCaption.adjustTextLinksAvailability(author.canOpenLinksFromUser())
            binding.postCaption.setSocialText(caption, author.name)
            binding.postCaption.visibility = View.VISIBLE
        } else {
            binding.postCaption.visibility = View.GONE
        }
    }

    private fun toggleCommentLike(
        existingComment: CommentModel,
        commentLikeView: MaterialButton
    ) {
        val updatedComment = existingComment.toggleLike()
        commentLikeView.isSelected = updatedComment.liked

        // The handler is re-registered with the updated comment, so the next tap toggles from the
        // new state and not the original one.
        commentLikeView.setOnThrottledClickListener { toggleCommentLike(updatedComment, commentLikeView) }

        // The post copy is updated too, so later post-level actions see the comment's new like
        // state.
        postModel = postModel.updatePostComment(updatedComment)

        // The listener receives the comment as it was before the toggle, together with the post
        // id.
        clickListener.onCommentLikeClicked(existingComment, postModel.postId)
    }

    /**
     * stopVideo saves the position before release. Clearing the URL stops showVideoPost's same-URL
     * return from skipping the rebuild on re-attach.
     */
    override fun onDetachedFromWindow() {
        stopVideo()
        binding.postVideo.player?.release()
        binding.postVideo.player = null
        currentVideoUrl = ""
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new player is built only for a bound video post that lost its player on detach;
        // startVideo then seeks back to the saved position.
        if (::postModel.isInitialized && postModel.type == PostType.PostTypeVideo
            && binding.postVideo.player == null) {
            showVideoPost(postModel.mediaUrl)
        }
        startVideo()
    }

    /**
     * Does nothing until a post is bound, and for any non-video post.
     */
    fun stopVideo() {
        if (::postModel.isInitialized) {
            if (postModel.type == PostType.PostTypeVideo) {
                binding.postVideo.player?.playWhenReady = false
                // Without a player, the saved position falls back to 0.
                currentPlaybackTime = binding.postVideo.player?.currentPosition ?: 0L
            }
        }
    }

    fun startVideo() {
        if (::postModel.isInitialized) {
            if (postModel.type == PostType.PostTypeVideo) {
                binding.postVideo?.player?.seekTo(currentPlaybackTime)
                // REPEAT_MODE_ALL makes the single video loop.
                binding.postVideo?.player?.repeatMode = Player.REPEAT_MODE_ALL
                binding.postVideo.player?.playWhenReady = true
            }
        }
    }

    /**
     * The comment handlers capture the postModel passed here, not the field, so they use this
     * argument's postId.
     */
    fun setClickListener(clicksListener: FeedPostsClickListener, postModel: PostModel) {
        clickListener = clicksListener
        binding.viewAllCommentsButton.setOnThrottledClickListener {
            clicksListener.onCommentClicked(postModel.postId)
        }
        binding.commentIcon.setOnThrottledClickListener {
            clicksListener.onCommentClicked(postModel.postId)
        }
    }

    /**
     * Reading this before any setup call throws, because postModel is lateinit.
     */
    override val content: Content get() = postModel

    /**
     * The view's bounds in its parent's coordinates, written into the shared rectInParent.
     */
    override fun getViewRectInParent(): Rect {
        rectInParent.set(left, top, right, bottom)
        return rectInParent
    }

    /**
     * touchInterceptor's bounds in this view's coordinates, written into the shared contentInsets.
     */
    override fun getContentRectInView(): Rect {
        contentInsets.set(
            binding.touchInterceptor.left,
            binding.touchInterceptor.top,
            binding.touchInterceptor.right,
            binding.touchInterceptor.bottom
        )
        return contentInsets
    }

    /**
     * Acts as both the touch listener on the views and the gesture callback for gestureDetector,
     * turning raw events into single and double taps.
     */
    inner class TouchListener(
        private val onSingleTap: () -> Unit,
        private val onDoubleTap: () -> Unit
    ): GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
        override fun onTouch(view: View?, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            // Returning true consumes every event, so the detector receives the full gesture
            // sequence and the views do no touch handling of their own.
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap.invoke()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTap.invoke()
            return true
        }
    }
}
