/*
 * Shows a mixed feed in a RecyclerView: a compose bar, regular posts that may hold video, post
 * items, suggested users, market ad listings and an announcements bar. getItemViewType reads each
 * FeedPostViewModel's viewType, onCreateViewHolder inflates the binding for that type, and
 * onBindViewHolder casts the item to the model its holder expects. Clicks go to the
 * FeedPostsClickListener or to the two lambdas passed to the constructor. The items list is the
 * adapter's only state: setItems diffs against it, while addMoreItems, updatePost and removePost
 * edit it in place and send matching notifications.
 */
package com.valritix.android.feed.posts

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.AnnouncementsBarViewHolderBinding
import com.valritix.android.databinding.ComposePostViewHolderBinding
import com.valritix.android.databinding.FeedPostViewBinding
import com.valritix.android.databinding.FeedPostViewHolderBinding
import com.valritix.android.databinding.MarketAdListingsFeedItemViewBinding
import com.valritix.android.databinding.PostItemViewBinding
import com.valritix.android.databinding.SuggestedUserInFeedItemViewBinding
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.feed.model.toBridge
import com.valritix.android.jmodel.room.model.toBridge
import com.hr.models.MarketAdListingsFeedItem
import com.hr.models.Post
import com.hr.models.SuggestedUser
import com.hr.models.User
import com.hr.models.announcements.AnnouncementType
import org.cocos2dx.lib.R

class FeedPostsAdapter(
    private val clicksListener: FeedPostsClickListener,
    private val onSuggestedUserSeeMoreClick: () -> Unit,
    private val onAnnouncementsClicked: () -> Unit
) : RecyclerView.Adapter<FeedPostsAdapter.BasePostViewHolder>() {

    /**
     * View type codes; onCreateViewHolder switches on these, so each item's viewType must be one
     * of these six values or creation throws.
     */
    companion object {
        private const val VIEW_TYPE_COMPOSE = 0
        private const val VIEW_TYPE_POST = 1
        private const val VIEW_TYPE_POST_ITEM = 2
        private const val VIEW_TYPE_SUGGESTED_USERS = 3
        private const val VIEW_TYPE_MARKET_AD_LISTINGS = 4
        private const val VIEW_TYPE_ANNOUNCEMENT = 5
    }

    /**
     * Backing list for every position; each change to it below is followed by a notify call so the
     * RecyclerView stays in step.
     */
    private val items = arrayListOf<FeedPostViewModel>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Common base so one adapter type can hold all six holder kinds; onBindViewHolder tells them
     * apart with is-checks.
     */
    abstract class BasePostViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView)

    class PostViewHolder(
        private val binding: FeedPostViewHolderBinding,
        private val clicksListener: FeedPostsClickListener
    ) : BasePostViewHolder(binding.root) {
        /**
         * Both lateinit fields are set only in bind, so calling the video methods before the first
         * bind throws UninitializedPropertyAccessException.
         */
        private lateinit var viewModel: RegularPostViewModel
        private lateinit var playerView: PlayerView

        fun bind(postViewModel: RegularPostViewModel) {
            viewModel = postViewModel
            // Binds FeedPostViewBinding over this holder's own root to reach the video view inside
            // the post layout.
            playerView = FeedPostViewBinding.bind(binding.root).postVideo
            binding.postView.setupForPostList(postViewModel.postModel)
            binding.postView.setClickListener(
                clicksListener,
                postViewModel.postModel
            )
        }

        fun stopVideo() {
            binding.postView.stopVideo()
        }

        fun startVideo() {
            binding.postView.startVideo()
        }

        fun hideAndStopVideo() {
            // Acts only on video posts that already have a player attached; any other post is left
            // untouched.
            if (viewModel.postModel.type == PostType.PostTypeVideo && playerView.player != null) {
                stopVideo()
                playerView.isInvisible = true
            }
        }

        fun showAndResumeVideo() {
            // Unlike hideAndStopVideo, this does not check for an attached player before making
            // the view visible and starting playback.
            if (viewModel.postModel.type == PostType.PostTypeVideo) {
                playerView.isInvisible = false
                startVideo()
            }
        }
    }

    class PostItemViewHolder(private val binding: PostItemViewBinding) : BasePostViewHolder(binding.root) {
        fun bind(post: Post, clickListeners: FeedPostsClickListener) {
            // Each callback converts the model it gets with toBridge before handing it to the
            // shared click listener.
            binding.root.initialize(
                binding,
                post,
                onPostUpdated = { clickListeners.onPostUpdatedByLiking(it.toBridge()) },
                onOptionsClick = { clickListeners.onPostOptionsClicked(it.toBridge()) },
                onRoomClicked = { clickListeners.onRoomClicked(it.toBridge()) }
            )
        }
    }

    class AnnouncementsViewHolder(
        private val binding: AnnouncementsBarViewHolderBinding,
        private val onAnnouncementsClicked: () -> Unit
    ) : BasePostViewHolder(binding.root) {
        fun bind(announcementsViewModel: AnnouncementsViewModel) {
            // The click listener is re-set on every bind, so a recycled holder always calls the
            // current callback.
            binding.announcementBarRoot.setOnThrottledClickListener { onAnnouncementsClicked() }

            val announcementBar = announcementsViewModel.announcementBar
            val resources = containerView.resources
            val hasUnreadAnnouncements = announcementBar.unreadCount > 0
            // Example: unreadCount 3 shows plus_num_more filled with 3; unreadCount 1 or 0 shows
            // see_all. With a count of 1 the bar still uses the unread colours, because
            // hasUnreadAnnouncements only needs a count above zero.
            val desc = if (announcementBar.unreadCount > 1) {
                resources.getHrString(R.string.plus_num_more, announcementBar.unreadCount)
            } else {
                resources.getHrString(R.string.see_all)
            }
            // The theme's primary colour marks unread announcements; gray_2 is used when the count
            // is zero. The same colour is applied to the button text and to the title.
            val color = getColor(
                if (hasUnreadAnnouncements) {
                    containerView.getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary)
                } else {
                    R.color.gray_2
                }
            )

            binding.seeAllButton.text = desc
            binding.seeAllButton.setTextColor(color)
            binding.announcementTitle.text = announcementBar.latestTitle
            binding.announcementTitle.setTextColor(color)
            binding.announcementBarRoot.setBackgroundColor(
                resources.getColor(
                    if (hasUnreadAnnouncements) R.color.picton_blue_10 else R.color.gray_5
                )
            )

            // The badge is hidden again for None, so a recycled holder never keeps a badge from an
            // earlier item.
            if (announcementBar.latestType != AnnouncementType.None) {
                binding.announcementBadge.isVisible = true
                binding.announcementBadge.setup(announcementBar.latestType)
            } else {
                binding.announcementBadge.isVisible = false
            }
        }
    }

    class SuggestedUserViewHolder(private val binding: SuggestedUserInFeedItemViewBinding) : BasePostViewHolder(binding.root) {
        fun bind(
            userSuggestionModel: SuggestedUser,
            onSeeMoreClick: () -> Unit,
            onUserClick: (User) -> Unit,
            onPostClick: (Post) -> Unit
        ) {
            binding.suggestedUserInFeedItemView.initialize(
                binding,
                userSuggestionModel,
                onSeeMoreClick,
                onUserClick,
                onPostClick
            )
        }
    }

    class MarketAdListingsFeedItemViewHolder(private val binding: MarketAdListingsFeedItemViewBinding) : BasePostViewHolder(binding.root) {
        fun bind(marketAdListingsFeedItem: MarketAdListingsFeedItem) {
            binding.root.initialize(binding, marketAdListingsFeedItem)
        }
    }

    class ComposePostViewHolder(
        private val binding: ComposePostViewHolderBinding,
        private val clicksListener: FeedPostsClickListener
    ) : BasePostViewHolder(binding.root) {
        fun bind(
            composePostViewModel: ComposePostViewModel
        ) {
            // The text field and the text icon both start a text post; the image and video icons
            // each have their own callback.
            binding.textWhatsNew.setOnThrottledClickListener { clicksListener.onComposeNewTextPostClicked() }
            binding.iconTextPost.setOnThrottledClickListener { clicksListener.onComposeNewTextPostClicked() }
            binding.iconImagePost.setOnThrottledClickListener { clicksListener.onComposeNewImagePostClicked() }
            binding.iconVideoPost.setOnThrottledClickListener { clicksListener.onComposeNewVideoPostClicked() }
        }
    }

    /**
     * Inflates without attaching to parent, as the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePostViewHolder {
        return when (viewType) {
            VIEW_TYPE_POST -> {
                PostViewHolder(
                    FeedPostViewHolderBinding.inflate(
                        parent.layoutInflater,
                        parent,
                        false
                    ),
                    clicksListener
                )
            }
            VIEW_TYPE_POST_ITEM -> {
                PostItemViewHolder(
                    PostItemViewBinding.inflate(
                        parent.layoutInflater,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_COMPOSE -> {
                ComposePostViewHolder(
                    ComposePostViewHolderBinding.inflate(
                        parent.layoutInflater,
                        parent,
                        false
                    ),
                    clicksListener
                )
            }
            VIEW_TYPE_SUGGESTED_USERS -> {
                SuggestedUserViewHolder(
                    SuggestedUserInFeedItemViewBinding.inflate(
                        parent.layoutInflater,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_ANNOUNCEMENT -> {
                AnnouncementsViewHolder(
                    AnnouncementsBarViewHolderBinding.inflate(
                        parent.layoutInflater,
                        parent,
                        false
                    ),
                    onAnnouncementsClicked
                )
            }
            VIEW_TYPE_MARKET_AD_LISTINGS -> {
                MarketAdListingsFeedItemViewHolder(
                    MarketAdListingsFeedItemViewBinding.inflate(
                        parent.layoutInflater,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Reached when an item's viewType is not one of the companion constants.
                throw RuntimeException("Unsupported view type $viewType")
            }
        }
    }

    /**
     * The holder type comes from the item's viewType, so each cast assumes the model at this
     * position matches that type. A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: BasePostViewHolder, position: Int) {
        when (holder) {
            is PostViewHolder -> {
                holder.bind(items[position] as RegularPostViewModel)
            }
            is PostItemViewHolder -> {
                holder.bind((items[position] as PostViewModel).post, clicksListener)
            }
            is ComposePostViewHolder -> {
                holder.bind(items[position] as ComposePostViewModel)
            }
            is SuggestedUserViewHolder -> {
                // Suggested-user clicks are turned into listener calls: a user click passes its
                // id, and a post click opens comments using the post's raw id value.
                holder.bind(
                    (items[position] as SuggestedUserViewModel).userSuggestionModel,
                    onSuggestedUserSeeMoreClick,
                    { clicksListener.onUserClicked(it.id) },
                    { clicksListener.onCommentClicked(it.id.value) }
                )
            }
            is MarketAdListingsFeedItemViewHolder -> {
                holder.bind((items[position] as MarketAdListingsViewModel).marketAdListingsFeedItem)
            }
            is AnnouncementsViewHolder -> {
                holder.bind(items[position] as AnnouncementsViewModel)
            }
        }
    }

    fun setItems(items: List<FeedPostViewModel>) {
        // Compares the current list with the new one so that DiffUtil can send item-level inserts,
        // removals, moves and changes instead of a full refresh.
        val diffCallback = FeedPostsDiffCallback(this.items, items)

        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The stored list is swapped for the new items only after the updates are sent.
        diffResult.dispatchUpdatesTo(this)

        this.items.clear()
        this.items.addAll(items)
    }

    fun addMoreItems(moreItems: List<FeedPostViewModel>) {
        // Example: with 10 items and 5 new ones, positions 10 to 14 are reported as inserted. An
        // empty moreItems reports a range of 0.
        val size = items.size
        items.addAll(moreItems)
        notifyItemRangeInserted(size, moreItems.size)
    }

    fun updatePost(newPostModel: PostModel) {
        // A post id may appear as a RegularPostViewModel, as a PostViewModel, or both. Each search
        // returns only its first match, or -1 if there is none.
        val regularPostIndex = items.indexOfFirst { (it as? RegularPostViewModel)?.postModel?.postId == newPostModel.postId }
        val postViewModelIndex = items.indexOfFirst { (it as? PostViewModel)?.post?.id?.value == newPostModel.postId }

        if (regularPostIndex != -1) {
            // Replaces the item with a copy that holds the new model, then rebinds only that
            // position.
            items[regularPostIndex] = (items[regularPostIndex] as RegularPostViewModel).copy(postModel = newPostModel)
            notifyItemChanged(regularPostIndex)
        }

        if (postViewModelIndex != -1) {
            // The PostViewModel match is rebuilt from the PostModel through toFeedItem and cast to
            // Post before being stored.
            items[postViewModelIndex] =
                (items[postViewModelIndex] as PostViewModel).copy(post = newPostModel.toFeedItem() as Post)
            notifyItemChanged(postViewModelIndex)
        }
    }

    fun removePost(postModel: PostModel) {
        // Matches the id in either item kind and removes only the first match; other items with
        // the same id stay in the list.
        val existingIndex = items.indexOfFirst {
            (it as? RegularPostViewModel)?.postModel?.postId == postModel.postId ||
                    (it as? PostViewModel)?.post?.id?.value == postModel.postId
        }

        // Nothing changes and no notification is sent when the post is not in the list.
        if (existingIndex != -1) {
            items.removeAt(existingIndex)
            notifyItemRemoved(existingIndex)
        }
    }

}
