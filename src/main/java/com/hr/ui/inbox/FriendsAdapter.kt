/*
 * Shows users as avatar-and-username rows in a paging list, passing onLoadMore to the base adapter
 * as its next-page callback with a threshold of 10. One adapter-wide enabled flag is applied to
 * every row at bind time. setAreViewsEnabled stores the flag and rebinds the whole list, so
 * visible rows dim and stop taking input at once.
 */
package com.hr.ui.inbox

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.hr.models.User
import com.hr.ui.users.UserAvatarUsernameView
import com.pz.life.android.R

class FriendsAdapter(
    onLoadMore: () -> Unit,
    private val onClick: (User) -> Unit
) : SimplePagingAdapter<User, FriendsAdapter.FriendViewHolder>(
    pagingThreshold = 10,
    onLoadNextPage = onLoadMore
) {

    /**
     * Applies to every row; a change shows only after rebinding.
     */
    private var areViewsEnabled = true

    @SuppressLint("NotifyDataSetChanged")
    fun setAreViewsEnabled(areViewsEnabled: Boolean) {
        this.areViewsEnabled = areViewsEnabled
        // A full rebind is needed because every row's alpha and enabled state depend on this flag,
        // not on any item change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(view: View, itemViewType: Int): FriendViewHolder =
        FriendViewHolder(view)

    override fun onBindItemViewHolder(
        item: User,
        holder: FriendViewHolder,
        position: Int,
    ) = holder.bind(
        user = item,
        enabled = areViewsEnabled,
        onClick = onClick,
    )

    /**
     * Bind casts the row root to UserAvatarUsernameView, so this layout's root must be that view.
     */
    override fun getItemLayoutId(position: Int) = R.layout.user_avatar_username_view

    class FriendViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            user: User,
            enabled: Boolean,
            onClick: (User) -> Unit
        ) {
            (containerView as UserAvatarUsernameView).apply {
                initialize(user, onClick)
                // Disabled rows are drawn at 0.25 opacity; enabled rows at full opacity, 1.
                alpha = if (enabled) MAX_ALPHA else LOW_ALPHA
                isEnabled = enabled
            }
        }
    }

    companion object {
        private const val MAX_ALPHA = 1f
        private const val LOW_ALPHA = 0.25f
    }
}
