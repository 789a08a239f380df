package com.valritix.android.featurelogin.login

import android.view.View
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserViewHolderBinding
import com.valritix.android.jmodel.user.model.UserModel
import com.pz.life.android.R

/**
 * The users that signed in on this device, one row each; a tap picks that user to sign in as.
 */
class LocalUsersAdapter(
    private val onUserSelected: (UserModel) -> Unit,
    onLoadNextPage: () -> Unit,
) : SimplePagingAdapter<UserModel, SimpleViewHolder>(
    10,
    onLoadNextPage,
    diffCallback = diffCallback({ oldItem, newItem -> oldItem.userId == newItem.userId })
) {
    override fun getItemLayoutId(position: Int): Int = R.layout.user_view_holder

    override fun onCreateViewHolder(view: View, viewType: Int) = SimpleViewHolder(view)

    override fun onBindItemViewHolder(item: UserModel, holder: SimpleViewHolder, position: Int) {
        val binding = UserViewHolderBinding.bind(holder.itemView)
        binding.userItemAvatar.loadAvatarImage(item.userId, true, item.outfit, item.isOnline)
        binding.userItemName.text = item.name
        binding.userItemFollow.root.visibility = View.GONE
        holder.itemView.setOnThrottledClickListener { onUserSelected(item) }
    }
}
