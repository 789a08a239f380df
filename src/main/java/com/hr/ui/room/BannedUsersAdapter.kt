/*
 * Shows banned users in a paging RecyclerView list. Every row uses the one layout from
 * getItemLayoutId, is wrapped in a BannedUserViewHolder, and each User is bound into it along with
 * onUnbanClick. Rows are matched by id and redrawn when the users differ by equality.
 * onLoadNextPage goes straight to SimplePagingAdapter.
 */
package com.hr.ui.room

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.BannedUserItemViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.AvatarBridgeImage
import com.hr.models.User
import com.pz.life.android.R

class BannedUsersAdapter(
    private val onUnbanClick: (User) -> Unit,
    onLoadNextPage: () -> Unit
) : SimplePagingAdapter<User, BannedUsersAdapter.BannedUserViewHolder>(
    10,
    onLoadNextPage = onLoadNextPage,
    diffCallback = diffCallback(
        areItemsTheSame = { oldItem, newItem -> oldItem.id == newItem.id },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
) {
    override fun onCreateViewHolder(view: View, viewType: Int): BannedUserViewHolder {
        return BannedUserViewHolder(view)
    }

    override fun onBindItemViewHolder(item: User, holder: BannedUserViewHolder, position: Int) {
        holder.bind(item, onUnbanClick)
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.banned_user_item_view
    }

    class BannedUserViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        /**
         * Bound lazily on first use and then kept, so a recycled holder does not repeat the view
         * binding.
         */
        private val binding by lazy { BannedUserItemViewBinding.bind(containerView) }

        fun bind(user: User, onUnbanClick: (User) -> Unit) {
            binding.avatarImageView.load(
                AvatarBridgeImage(user),
                ImageLoader.Transformation.CircleCrop
            )
            binding.usernameTextView.text = user.username.value
            // The listener is replaced on every bind, so a recycled holder reports the user it now
            // shows, not one bound earlier.
            binding.unbanButton.setOnThrottledClickListener { onUnbanClick.invoke(user) }
        }
    }
}
