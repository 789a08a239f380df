/*
 * Shows users with pending follow requests, one row each with avatar, name, and accept and deny
 * buttons. The adapter keeps its own list of users. setItems replaces that list wholesale, and
 * removeItem drops one user after a response. Every view holder forwards taps to the
 * FollowRequestClickListener given at construction, which decides what a tap or response does.
 */
package com.valritix.android.inbox.activity.followrequests

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FollowRequestViewHolderBinding
import com.valritix.android.jmodel.user.model.UserModel
import com.pz.life.android.R

class FollowRequestsAdapter(
    private val clickListener: FollowRequestClickListener
) : RecyclerView.Adapter<FollowRequestsAdapter.FollowRequestViewHolder>() {

    /**
     * In onRespondToFollowRequest, accept is true from the accept button and false from the deny
     * button.
     */
    interface FollowRequestClickListener {
        fun onUserClicked(userModel: UserModel)
        fun onRespondToFollowRequest(userModel: UserModel, accept: Boolean)
    }

    /**
     * Filled by copying from setItems, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val items = mutableListOf<UserModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRequestViewHolder {
        return FollowRequestViewHolder(inflate(R.layout.follow_request_view_holder, parent), clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FollowRequestViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(users: List<UserModel>) {
        items.clear()
        items.addAll(users)
        // The whole list may differ, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun removeItem(user: UserModel) {
        // indexOf compares with equals and removes only the first match. A user not in the list
        // (-1) leaves the list and rows unchanged.
        val pos = items.indexOf(user)
        if (pos != -1) {
            items.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    class FollowRequestViewHolder(val containerView: View, private val clickListener: FollowRequestClickListener) : RecyclerView.ViewHolder(containerView) {

        private val binding = FollowRequestViewHolderBinding.bind(containerView)

        /**
         * Listeners are set again on every bind, so a recycled holder reports the user it now
         * shows.
         */
        fun bind(userModel: UserModel) {
            binding.userAvatar.loadAvatarImage(userModel.userId, true, userModel.outfit)
            binding.userName.text = userModel.name

            binding.userAvatar.setOnThrottledClickListener { clickListener.onUserClicked(userModel) }
            binding.acceptButton.setOnThrottledClickListener { clickListener.onRespondToFollowRequest(userModel, true) }
            binding.denyButton.setOnThrottledClickListener { clickListener.onRespondToFollowRequest(userModel, false) }
        }
    }
}
