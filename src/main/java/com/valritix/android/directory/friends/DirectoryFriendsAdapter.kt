/*
 * Shows a list of UserModel entries in a RecyclerView, with one row per user showing an avatar and
 * a name. setItems replaces the whole backing list and redraws every row. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder passes the user at the row's position to that
 * holder.
 */
package com.valritix.android.directory.friends

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.DirectoryFriendViewHolderBinding
import com.valritix.android.jmodel.user.model.UserModel

class DirectoryFriendsAdapter :
    RecyclerView.Adapter<DirectoryFriendsAdapter.FriendViewHolder>() {

    /**
     * The adapter owns this list: setItems copies the elements into it, so later changes to the
     * caller's list are not shown until setItems runs again.
     */
    private val items = mutableListOf<UserModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val binding =
            DirectoryFriendViewHolderBinding.inflate(parent.layoutInflater, parent, false)
        return FriendViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friendModel = items[position]
        holder.bind(friendModel)
    }

    fun setItems(friends: List<UserModel>) {
        items.clear()
        items.addAll(friends)
        // A full refresh is needed because the list was replaced in place without a per-item diff;
        // without it, visible rows would keep showing the old users.
        notifyDataSetChanged()
    }

    inner class FriendViewHolder(private val binding: DirectoryFriendViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(userModel: UserModel) {
            binding.avatar.apply {
                loadAvatarImage(userModel.userId, true, userModel.outfit, userModel.isOnline)
            }

            binding.name.text = userModel.name
        }
    }
}
