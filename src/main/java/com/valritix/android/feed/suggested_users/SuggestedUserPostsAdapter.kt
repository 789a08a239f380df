/*
 * Adapts a user's posts into tiny tiles. Text posts use the text tile, and the other four post
 * types share the image tile. The layout resource id serves as the view type, so
 * onCreateViewHolder inflates it directly. Binding sets the click handler, the opacity, the
 * enabled state and the content for each tile.
 */
package com.valritix.android.feed.suggested_users

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.feed.posts.view.TinyImagePostItemView
import com.valritix.android.feed.posts.view.TinyTextPostItemView
import com.hr.extensions.safe
import com.hr.models.ImagePost
import com.hr.models.Post
import com.hr.models.Repost
import com.hr.models.RoomPost
import com.hr.models.TextPost
import com.hr.models.VideoPost
import com.pz.life.android.R

class SuggestedUserPostsAdapter(
    private val onPostClick: (Post) -> Unit
) : BaseAdapter<Post, SuggestedUserPostsAdapter.ViewHolder>() {

    var areViewsEnabled: Boolean = true
        /**
         * Every bound tile's opacity and enabled flag depend on this value, so a change refreshes
         * the whole list.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is a when expression with no else branch, so it must cover every subtype of Post. A new
     * post type will not compile until it is mapped to a layout here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TextPost -> R.layout.tiny_text_post_item_view
        is ImagePost,
        is VideoPost,
        is RoomPost,
        is Repost -> R.layout.tiny_image_post_item_view
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(parent.inflate(viewType))

    override fun onBindViewHolder(item: Post, holder: ViewHolder, position: Int) {
        holder.bind(item, areViewsEnabled, onPostClick)
    }

    class ViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            post: Post,
            isEnabled: Boolean,
            onPostClick: (Post) -> Unit
        ) {
            // The listener is set again on each bind so that a recycled view reports its current
            // post, not a previous one.
            containerView.setOnThrottledClickListener { onPostClick(post) }
            // Disabled tiles are drawn at 25% opacity, and their clicks are turned off by the next
            // line.
            containerView.alpha = if (isEnabled) 1f else .25f
            containerView.isEnabled = isEnabled
            // Each cast relies on getItemViewType having chosen the matching layout, whose root is
            // the cast view class.
            when (post) {
                is TextPost -> (containerView as TinyTextPostItemView).initialize(post)
                is ImagePost -> (containerView as TinyImagePostItemView).initialize(post)
                is VideoPost -> (containerView as TinyImagePostItemView).initialize(post)
                is RoomPost -> (containerView as TinyImagePostItemView).initialize(post)
                is Repost -> (containerView as TinyImagePostItemView).initialize(post)
            }.safe
        }
    }
}
