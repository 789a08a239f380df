/*
 * Shows an inbox activity feed in a RecyclerView. The adapter keeps one list of ActivityViewModel,
 * and setItems replaces that list after a DiffUtil pass. Each item reports an integer view type.
 * onCreateViewHolder maps that number to one of eight holder classes, and onBindViewHolder casts
 * the item at that position to the model type the holder expects. Holders send taps back to the
 * constructor callbacks through throttled click listeners: avatar taps, follow decisions, opening
 * all follow requests, and item taps. Binding the last position also asks the caller for more data
 * through onLoadMore.
 */
package com.valritix.android.inbox.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorWithFallbackForTransparent
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.ActivityHeaderViewHolderBinding
import com.valritix.android.databinding.FollowActivityViewHolderBinding
import com.valritix.android.databinding.FollowRequestsViewHolderBinding
import com.valritix.android.databinding.GrabActivityViewHolderBinding
import com.valritix.android.databinding.PostActivityViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.name
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.inbox.model.ActivityType
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.extensions.getSecondsAgoToTimestamp
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemId
import com.hr.models.StateName
import com.pz.life.android.R

/**
 * backgroundColorProvider takes a text post's background color and returns the text color to draw
 * on it. The click callbacks are passed into the holders that need them. onItemClickListener is
 * public and is also read directly by FollowRequestViewHolder, which is an inner class.
 */
class ActivityAdapter(
    private val backgroundColorProvider: (Int) -> Int,
    val onItemClickListener: (ActivityViewModel) -> Unit,
    private val onUserClickListener: (UserModel) -> Unit,
    private val onFollowUserAction: (FollowRequestViewModel, FollowUserAction) -> Unit,
    private val onAllFollowRequestsClicked: () -> Unit,
    private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<ActivityAdapter.BaseActivityViewHolder>() {

    /**
     * The list is public and mutable, but only setItems reports changes to the RecyclerView. Edits
     * made straight to this list send no notification, so the displayed rows would not match it.
     */
    val items = mutableListOf<ActivityViewModel>()

    /**
     * These numbers must match what each model's getViewType returns, and any other value throws.
     * Types 4, 6 and 7 inflate the same grab layout but use different holders, so RecyclerView
     * pools them separately. Type 5 is a plain divider that is never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 ->
            ActivityHeaderViewHolder(inflate(R.layout.activity_header_view_holder, parent))
        1 ->
            FollowRequestViewHolder(
                inflate(R.layout.follow_activity_view_holder, parent),
                onUserClickListener
            )
        2 ->
            PostActivityViewHolder(
                inflate(R.layout.post_activity_view_holder, parent),
                onUserClickListener,
                onItemClickListener,
                backgroundColorProvider
            )
        3 ->
            FollowRequestsHeaderViewHolder(
                inflate(R.layout.follow_requests_view_holder, parent),
                onAllFollowRequestsClicked
            )
        4 ->
            GrabActivityViewHolder(
                inflate(R.layout.grab_activity_view_holder, parent),
                onItemClickListener
            )
        5 ->
            ActivityPinnedSeparatorViewHolder(inflate(R.layout.viewholder_8dp_divider, parent))
        6 ->
            PinnedGrabActivityViewHolder(
                inflate(R.layout.grab_activity_view_holder, parent),
                onItemClickListener
            )
        7 ->
            PinnedTipJarClaimActivityViewHolder(
                inflate(R.layout.grab_activity_view_holder, parent),
                onItemClickListener
            )
        else ->
            throw RuntimeException("Unsupported view type: $viewType")
    }

    override fun getItemCount() = items.size

    /**
     * onLoadMore fires on every bind of the last position, including rebinds after scrolling back
     * or after a diff update, so the callee can be called more than once for the same page. Each
     * cast assumes getItemViewType chose the holder that matches the model; a mismatch throws
     * ClassCastException. The separator holder has no branch and stays as inflated.
     */
    override fun onBindViewHolder(holder: BaseActivityViewHolder, position: Int) {
        // Binding the last item requests the next page
        if (position == items.lastIndex) {
            onLoadMore()
        }
        when (holder) {
            is PostActivityViewHolder -> {
                holder.bind(items[position] as PostActivityViewModel)
            }
            is FollowRequestViewHolder -> {
                holder.bind(items[position] as FollowRequestViewModel, onFollowUserAction)
            }
            is FollowRequestsHeaderViewHolder -> {
                holder.bind(items[position] as PinnedFollowRequestsViewModel)
            }
            is ActivityHeaderViewHolder -> {
                holder.bind(items[position] as ActivityHeaderViewModel)
            }
            is GrabActivityViewHolder -> {
                holder.bind(items[position] as GrabActivityViewModel)
            }
            is PinnedGrabActivityViewHolder -> {
                holder.bind(items[position] as PinnedUserGrabClaimViewModel)
            }
            is PinnedTipJarClaimActivityViewHolder -> {
                holder.bind(items[position] as PinnedTipJarClaimViewModel)
            }
        }
    }

    /**
     * Delegates to the model, so the item list alone decides which holder class is created for
     * each position.
     */
    override fun getItemViewType(position: Int) = items[position].getViewType()

    /**
     * The old and new lists are both handed to ActivityDiffCallback, and the diff is calculated
     * synchronously on the calling thread. The given list's elements are then copied into items,
     * so later changes to the caller's list object do not change the adapter's contents.
     */
    fun setItems(items: List<ActivityViewModel>) {
        val diffResult = DiffUtil.calculateDiff(ActivityDiffCallback(this.items, items))
        diffResult.dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(items)
    }

    /**
     * The holders are inner classes, so they can read adapter members. FollowRequestViewHolder
     * depends on this because it uses the adapter's onItemClickListener instead of taking one in
     * its constructor.
     */
    abstract inner class BaseActivityViewHolder(open val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    inner class ActivityHeaderViewHolder(private val view: View) :
        BaseActivityViewHolder(view) {
        private val binding = ActivityHeaderViewHolderBinding.bind(view)

        fun bind(activityHeaderViewModel: ActivityHeaderViewModel) {
            binding.activityHeaderText.setText(activityHeaderViewModel.headerText)
        }
    }

    /**
     * Shows a post activity row: the actor's avatar, an optional comment, the time, an icon, the
     * title, and a thumbnail of the post.
     */
    inner class PostActivityViewHolder(
        private val view: View,
        private val onUserClickListener: (UserModel) -> Unit,
        private val onItemClickListener: (ActivityViewModel) -> Unit,
        private val backgroundColorProvider: (Int) -> Int
    ) : BaseActivityViewHolder(view) {
        private val binding = PostActivityViewHolderBinding.bind(view)

        /**
         * The click listeners are replaced on every bind, so a recycled row always reports the
         * model it currently shows. The divider uses INVISIBLE rather than GONE, so the row keeps
         * the same height whether or not the divider shows.
         */
        fun bind(postActivityViewModel: PostActivityViewModel) {
            val commentModel = postActivityViewModel.commentModel
            val userModel = postActivityViewModel.userModel
            binding.avatarIcon.loadAvatarImage(
                userModel.userId,
                true,
                userModel.outfit,
                userModel.isOnline
            )
            // An empty comment hides the view but still sets the text, which clears any comment
            // left from a recycled item.
            binding.commentText.isVisible = commentModel.content.isNotEmpty()
            binding.commentText.text = commentModel.content
            binding.activityTime.text =
                DateUtils.formatTimeAgo(postActivityViewModel.timestamp)
            binding.activityIcon.setImageResource(postActivityViewModel.iconResource)
            showActivityThumbnail(postActivityViewModel.postModel)
            binding.activityText.setSocialText(postActivityViewModel.title, postActivityViewModel.userModel.name)
            binding.avatarIcon.setOnThrottledClickListener {
                onUserClickListener(postActivityViewModel.userModel)
            }
            binding.activityRoot.setOnThrottledClickListener {
                onItemClickListener(postActivityViewModel)
            }
            binding.activityDivider.visibility =
                if (!postActivityViewModel.shouldShowDivider) View.INVISIBLE else View.VISIBLE
        }

        /**
         * Text posts show their text on a colored swatch instead of an image. Both branches set
         * the visibility of both views, so a recycled row switching between a text post and a
         * media post ends up in the correct state.
         */
        private fun showActivityThumbnail(model: PostModel) {
            if (model.type == PostType.PostTypeText) {
                binding.activityThumbnail.visibility = View.INVISIBLE
                binding.activityThumbnailText.visibility = View.VISIBLE
                binding.activityThumbnailText.text = model.text

                val backgroundColor = model.bgColor
                // The post's own background color is the input. The provider picks a readable text
                // color for it, and the extension applies that color with its fallback for a
                // transparent result.
                val textColor = backgroundColorProvider(backgroundColor)
                binding.activityThumbnailText.setBackgroundColor(backgroundColor)
                binding.activityThumbnailText.setTextColorWithFallbackForTransparent(textColor)
            } else {
                // Resets the white background so the color from an earlier text post does not stay
                // on the hidden swatch.
                binding.activityThumbnailText.setBackgroundColor(Color.WHITE)
                binding.activityThumbnailText.visibility = View.INVISIBLE
                binding.activityThumbnail.visibility = View.VISIBLE

                // thumbnailUrl is preferred and mediaUrl is the fallback; with neither the image is
                // cleared so a recycled view does not keep its previous image.
                if (model.thumbnailUrl.isNotEmpty()) {
                    binding.activityThumbnail.loadFromUrlCenterCrop(model.thumbnailUrl)
                } else if (model.mediaUrl.isNotEmpty()) {
                    binding.activityThumbnail.loadFromUrlCenterCrop(model.mediaUrl)
                } else {
                    Glide.with(binding.activityThumbnail).clear(binding.activityThumbnail)
                }
            }
        }
    }

    /**
     * Shows follow-related activity. The activity type and the follow state together decide which
     * of the deny, follow/accept and friends buttons appear.
     */
    inner class FollowRequestViewHolder(
        private val view: View,
        private val onUserClickListener: (UserModel) -> Unit
    ) : BaseActivityViewHolder(view) {
        private val binding = FollowActivityViewHolderBinding.bind(view)

        fun bind(
            followRequestViewModel: FollowRequestViewModel,
            onFollowUserAction: (FollowRequestViewModel, FollowUserAction) -> Unit
        ) {
            val activityModel = followRequestViewModel.activityModel
            binding.avatarIconFollow.loadAvatarImage(
                activityModel.user.userId,
                true,
                activityModel.user.outfit,
                activityModel.user.isOnline
            )
            binding.activityTimeFollow.setText(
                DateUtils.formatTimeAgo(
                    activityModel.timestamp()
                )
            )
            binding.activityIconFollow.setImageResource(followRequestViewModel.iconResource)
            binding.activityTextFollow.setSocialText(
                followRequestViewModel.activityTitle,
                activityModel.user.name
            )
            // The deny button appears only for a pending follow request. That same flag turns the
            // follow button into an accept button.
            val showDenyButton = activityModel.activityType == ActivityType.ActivityType_FollowRequest

            binding.denyButton.visibility = if (showDenyButton) View.VISIBLE else View.GONE
            binding.denyButton.setOnThrottledClickListener {
                onFollowUserAction(followRequestViewModel, FollowUserAction.DENY)
            }
            // Worked cases: a FollowRequest shows the button labeled accept and sends ACCEPT. A
            // FollowAccepted item hides it. A Followed item with isFollowing false shows it
            // labeled follow and sends FOLLOW. A Followed item with isFollowing true hides it and
            // shows the friends button instead.
            val showFollowButton =
                (activityModel.activityType != ActivityType.ActivityType_FollowAccepted && !activityModel.isFollowing) || showDenyButton
            binding.followButton.visibility = if (showFollowButton) View.VISIBLE else View.GONE
            binding.followButton.setText(if (showDenyButton) R.string.accept else R.string.follow)
            binding.followButton.setOnThrottledClickListener {
                onFollowUserAction(
                    followRequestViewModel,
                    if (showDenyButton) FollowUserAction.ACCEPT else FollowUserAction.FOLLOW
                )
            }

            // The friends button appears only when the other user followed you and you already
            // follow them. Tapping it sends UNFOLLOW.
            val showMutualFollowerViews =
                activityModel.activityType == ActivityType.ActivityType_Followed && activityModel.isFollowing
            binding.friendsButton.visibility = if (showMutualFollowerViews) View.VISIBLE else View.GONE
            binding.friendsButton.setOnThrottledClickListener {
                onFollowUserAction(followRequestViewModel, FollowUserAction.UNFOLLOW)
            }

            binding.avatarIconFollow.setOnThrottledClickListener {
                onUserClickListener(activityModel.user)
            }
            binding.followRequestDivider.visibility =
                if (!followRequestViewModel.shouldShowDivider) View.INVISIBLE else View.VISIBLE
            // Uses the adapter's onItemClickListener, because this holder's constructor does not
            // receive one.
            binding.followActivityRoot.setOnThrottledClickListener {
                onItemClickListener(followRequestViewModel)
            }
        }
    }

    /**
     * Only lays out the 8dp divider layout. No data is bound to it.
     */
    inner class ActivityPinnedSeparatorViewHolder(private val view: View) :
        BaseActivityViewHolder(view)

    /**
     * Shows the pinned summary row for follow requests: the first requester's avatar and the
     * number of pending requests.
     */
    inner class FollowRequestsHeaderViewHolder(
        private val view: View,
        private val onAllFollowRequestsClicked: () -> Unit
    ) : BaseActivityViewHolder(view) {
        private val binding = FollowRequestsViewHolderBinding.bind(view)

        fun bind(pinnedFollowRequestsViewModel: PinnedFollowRequestsViewModel) {
            // The safe calls on binding views mean the generated binding can have these views as
            // null, which view binding does when a view is missing from some layout variants.
            // allFollowRequestsRoot is always present. The avatar is loaded without an online
            // flag, unlike the other rows.
            binding.avatarIconFollowHeader?.loadAvatarImage(
                pinnedFollowRequestsViewModel.firstUser.userId,
                true,
                pinnedFollowRequestsViewModel.firstUser.outfit
            )
            // The count is shown as a plain number with no formatting or plural text.
            binding.followRequestCountText?.setText(pinnedFollowRequestsViewModel.followRequestCount.toString())
            binding.allFollowRequestsRoot.setOnThrottledClickListener { onAllFollowRequestsClicked() }
            // This divider collapses with GONE, unlike the INVISIBLE divider in the post and
            // follow rows.
            binding.followRequestsDivider?.visibility =
                if (pinnedFollowRequestsViewModel.shouldShowDivider) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows a grab activity: the title, the time, and a furniture image built from furnitureId.
     * The onItemClickListener passed in is the adapter's own callback.
     */
    inner class GrabActivityViewHolder(
        private val view: View,
        val onItemClickListener: (ActivityViewModel) -> Unit
    ) :
        BaseActivityViewHolder(view) {
        private val binding = GrabActivityViewHolderBinding.bind(view)

        fun bind(grabActivityViewModel: GrabActivityViewModel) {
            binding.grabActivityTitle.setText(grabActivityViewModel.title)
            binding.activityTimeGrab.setText(
                DateUtils.formatTimeAgo(
                    grabActivityViewModel.timestamp
                )
            )

            binding.grabImage.load(FurnitureBridgeImage(GameItemId(grabActivityViewModel.furnitureId)))
            // The tint is applied only when a color is present. A null color clears any tint left
            // from an earlier item.
            val backgroundColor = grabActivityViewModel.backgroundColor
            if (backgroundColor != null) {
                binding.grabImage.setBackgroundTint(backgroundColor)
            } else {
                binding.grabImage.backgroundTintList = null
            }

            binding.grabDivider.visibility =
                if (grabActivityViewModel.shouldShowDivider) View.VISIBLE else View.GONE
            binding.grabActivityRoot.setOnThrottledClickListener { onItemClickListener(grabActivityViewModel) }
        }
    }

    /**
     * Runs the same steps as GrabActivityViewHolder on the same layout, but binds a
     * PinnedUserGrabClaimViewModel under view type 6. Any change to one bind should usually be
     * made to the other as well.
     */
    inner class PinnedGrabActivityViewHolder(
        private val view: View,
        val onItemClickListener: (ActivityViewModel) -> Unit
    ) : BaseActivityViewHolder(view) {
        private val binding = GrabActivityViewHolderBinding.bind(view)

        fun bind(grabActivityViewModel: PinnedUserGrabClaimViewModel) {
            binding.grabActivityTitle.setText(grabActivityViewModel.title)

            binding.activityTimeGrab.setText(
                DateUtils.formatTimeAgo(
                    grabActivityViewModel.timestamp
                )
            )

            binding.grabImage.load(FurnitureBridgeImage(GameItemId(grabActivityViewModel.furnitureId)))
            // The tint is applied only when a color is present. A null color clears any tint left
            // from an earlier item.
            val backgroundColor = grabActivityViewModel.backgroundColor
            if (backgroundColor != null) {
                binding.grabImage.setBackgroundTint(backgroundColor)
            } else {
                binding.grabImage.backgroundTintList = null
            }

            binding.grabDivider.visibility =
                if (grabActivityViewModel.shouldShowDivider) View.VISIBLE else View.GONE
            binding.grabActivityRoot.setOnThrottledClickListener { onItemClickListener(grabActivityViewModel) }
        }
    }

    /**
     * Shows a tip jar claim. The title is built from a template, and the time and image come from
     * tipJarClaimModel rather than the view model.
     */
    inner class PinnedTipJarClaimActivityViewHolder(
        private val view: View,
        val onItemClickListener: (ActivityViewModel) -> Unit
    ) : BaseActivityViewHolder(view) {
        private val binding = GrabActivityViewHolderBinding.bind(view)

        fun bind(viewModel: PinnedTipJarClaimViewModel) {
            val tipJarClaimModel = viewModel.tipJarClaimModel

            // The gold amount is turned into a name, and the room's displayName falls back to an
            // empty string when it is null. Both fill the resource template, and
            // LocalizationParser then applies bold styling before the result is set as text.
            binding.grabActivityTitle.text = LocalizationParser(containerView.getHrString(
                R.string.tip_you_earned_amount_in_room,
                tipJarClaimModel.goldEarned.name(true, containerView.context),
                tipJarClaimModel.room.displayName ?: ""
            )).bold(containerView.context).parse()
            // updatedIn is in seconds ago and is converted to a timestamp before formatting.
            binding.activityTimeGrab.text =
                DateUtils.formatTimeAgo(tipJarClaimModel.updatedIn.getSecondsAgoToTimestamp())

            // furnitureRenderState becomes the StateName, so the image shows the furniture in that
            // state.
            binding.grabImage.load(
                FurnitureBridgeImage(
                    GameItemId(tipJarClaimModel.furnitureId),
                    stateName = StateName(tipJarClaimModel.furnitureRenderState)
                )
            )
            // No background tint is set here. This holder only ever binds view type 7, so a tint
            // set by the grab holders never reaches its views.
            binding.grabDivider.visibility =
                if (viewModel.shouldShowDivider) View.VISIBLE else View.GONE
            binding.grabActivityRoot.setOnThrottledClickListener { onItemClickListener(viewModel) }
        }
    }
}
