/*
 * Shows a paged explore feed of FeedExploreItem rows in a three-column grid: section headers, post
 * tiles, an add-post tile and banned-tag notices. Each item maps to a layout id, and that id picks
 * the view holder class. Binding then casts the item to the type that holder expects, so these
 * three mappings must stay in step. getSpan lets a grid layout manager stretch headers and
 * banned-tag rows across the full row. Post tiles show either coloured text or an image, and
 * clicks go to the callbacks passed to the constructor.
 */
package com.valritix.android.featurecommon.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorWithFallbackForTransparent
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.view.SquaredLinearLayout
import com.valritix.android.databinding.FeedExploreAddPostViewHolderBinding
import com.valritix.android.databinding.FeedExploreViewHolderBinding
import com.valritix.android.databinding.HeaderViewHolderBinding
import com.valritix.android.databinding.ViewholderBannedTagBinding
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import org.cocos2dx.lib.R

/**
 * The 10 and onLoadMore are only handed to SimplePagingAdapter, which decides how they are used.
 * tileMode is applied once, when each post holder is created, not on every bind.
 */
class FeedExploreAdapter(private val feedBridge: FeedBridge,
                         private val postClickListener: (PostModel) -> Unit,
                         private val onAddNewPostClickListener: () -> Any = { },
                         onLoadMore: () -> Unit = { },
                         private val tileMode: SquaredLinearLayout.Mode = SquaredLinearLayout.Mode.SQUARE_BY_WIDHT) : SimplePagingAdapter<FeedExploreItem, FeedExploreAdapter.BaseFeedExploreViewHolder>(10, onLoadMore) {

    // The when has no else branch, so a new FeedExploreItem subtype without a layout here will not
    // compile. Both header objects share one layout and are told apart in HeaderViewHolder.
    override fun getItemLayoutId(position: Int): Int = when (val item = getItem(position)) {
        FeedExploreItem.TopPostsHeader, FeedExploreItem.RecentPostsHeader -> com.pz.life.android.R.layout.header_view_holder
        is FeedExploreItem.PostItem -> com.pz.life.android.R.layout.feed_explore_view_holder
        is FeedExploreItem.NewPostItem -> com.pz.life.android.R.layout.feed_explore_add_post_view_holder
        is FeedExploreItem.BannedTagItem -> com.pz.life.android.R.layout.viewholder_banned_tag
    }

    // This is the reverse of getItemLayoutId. An id not listed here throws, so a new layout must
    // be added in both places.
    override fun onCreateViewHolder(itemView: View, layoutId: Int): BaseFeedExploreViewHolder = when (layoutId) {
        com.pz.life.android.R.layout.header_view_holder -> HeaderViewHolder(itemView)
        com.pz.life.android.R.layout.feed_explore_view_holder -> FeedExploreViewHolder(itemView, tileMode, feedBridge, postClickListener)
        com.pz.life.android.R.layout.feed_explore_add_post_view_holder -> FeedAddPostViewHolder(itemView, onAddNewPostClickListener)
        com.pz.life.android.R.layout.viewholder_banned_tag -> BannedTagViewHolder(itemView)
        else -> throw IllegalArgumentException("Layout id $layoutId not supported")
    }

    // The casts hold only because getItemLayoutId sends every PostItem to the post layout and
    // every BannedTagItem to the banned-tag layout. If that mapping changes, these casts fail at
    // run time.
    override fun onBindItemViewHolder(item: FeedExploreItem, viewHolder: BaseFeedExploreViewHolder, position: Int) {
        when (viewHolder) {
            is HeaderViewHolder -> viewHolder.bind(item)
            is FeedExploreViewHolder -> viewHolder.bind(item as FeedExploreItem.PostItem)
            is FeedAddPostViewHolder -> viewHolder.bind()
            is BannedTagViewHolder -> viewHolder.bind(item as FeedExploreItem.BannedTagItem)
        }
    }

    // Headers and banned-tag rows take the full row of the three-column grid.
    fun getSpan(position: Int): Int = when (getItem(position)) {
        // For example, TopPostsHeader returns 3 and fills a whole row. A PostItem or the
        // NewPostItem returns 1 and takes one cell.
        FeedExploreItem.TopPostsHeader, FeedExploreItem.RecentPostsHeader, is FeedExploreItem.BannedTagItem -> 3
        else -> 1
    }

    abstract class BaseFeedExploreViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    class FeedExploreViewHolder(containerView: View,
                                tileMode: SquaredLinearLayout.Mode,
                                private val feedBridge: FeedBridge,
                                private val postClickListener: (PostModel) -> Unit) : BaseFeedExploreViewHolder(containerView) {

        /**
         * The binding is created lazily, but init reads it right away, so it is in practice bound
         * when the holder is built.
         */
        private val binding by lazy { FeedExploreViewHolderBinding.bind(containerView) }

        init {
            binding.explorePostRoot.setMode(tileMode)
        }

        fun bind(items: FeedExploreItem.PostItem) {
            val postModel = items.postModel
            // The listener is set again on every bind, so a recycled tile opens the post it now
            // shows, not the one it showed before.
            binding.explorePostRoot.setOnThrottledClickListener {
                postClickListener(postModel)
            }
            // A text post takes its background from the post itself, and feedBridge chooses a text
            // colour that stays readable on that background.
            if (postModel.type == PostType.PostTypeText) {
                binding.postThumbnail.visibility = View.GONE
                binding.postText.visibility = View.VISIBLE
                binding.postText.text = postModel.text
                val bgColor = postModel.bgColor
                val textColor = feedBridge.getTextColorFromBackgroundColor(bgColor)
                binding.explorePostRoot.setBackgroundColor(bgColor)
                binding.postText.setTextColorWithFallbackForTransparent(textColor)
            } else {
                // The background is reset to the theme colour because a recycled tile may still
                // carry the colour of an earlier text post.
                binding.explorePostRoot.setBackgroundColor(containerView.getThemeColor(R.attr.colorBackground))
                binding.postThumbnail.visibility = View.VISIBLE
                binding.postText.visibility = View.GONE

                // The thumbnail is preferred, with the media URL as fallback; when both are empty
                // the image is cleared so a recycled view does not keep its previous image.
                if (postModel.thumbnailUrl.isNotEmpty()) {
                    binding.postThumbnail.imageView.loadFromUrlCenterCrop(postModel.thumbnailUrl)
                } else if (postModel.mediaUrl.isNotEmpty()) {
                    binding.postThumbnail.imageView.loadFromUrlCenterCrop(postModel.mediaUrl)
                } else {
                    Glide.with(binding.postThumbnail.imageView).clear(binding.postThumbnail.imageView)
                }
            }
        }
    }

    class FeedAddPostViewHolder(containerView: View, private val onAddNewPostClickListener: () -> Any) : BaseFeedExploreViewHolder(containerView) {

        private val binding by lazy { FeedExploreAddPostViewHolderBinding.bind(containerView) }

        fun bind() {
            // The callback's return value is ignored. Its Any type only lets callers pass lambdas
            // that return something.
            binding.feedExploreAddItemRoot.setOnThrottledClickListener {
                onAddNewPostClickListener()
            }
        }
    }

    class HeaderViewHolder(containerView: View) : BaseFeedExploreViewHolder(containerView) {

        private val binding by lazy { HeaderViewHolderBinding.bind(containerView) }

        fun bind(item: FeedExploreItem) {
            // Only the two header objects get a title. Any other item sets null, which leaves the
            // header text empty.
            binding.headerText.setText(when (item) {
                FeedExploreItem.TopPostsHeader -> containerView.context.getString(R.string.top)
                FeedExploreItem.RecentPostsHeader -> containerView.context.getString(R.string.recent)
                else -> null
            })
        }
    }

    class BannedTagViewHolder(containerView: View) : BaseFeedExploreViewHolder(containerView) {

        private val binding by lazy { ViewholderBannedTagBinding.bind(containerView) }

        fun bind(item: FeedExploreItem.BannedTagItem) {
            binding.bannedTagReason.setText(item.banReason)
        }
    }

    companion object {

    }
}
