/*
 * Recycler adapter that lists user statuses, showing each user's avatar, name and, optionally, a
 * follow button. Row taps pass the user model to the listener. addAll appends to the backing list
 * and announces only the new range, while clear and setUsers reset it. All rows use the one
 * UserViewHolder type, and that holder is inner so it can read showFollow.
 */
package com.valritix.android.featurecommon.userlist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserViewHolderBinding
import com.valritix.android.featurecommon.follow.FollowButton
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.pz.life.android.R

class UserListAdapter(
    private val showFollow: Boolean,
    private val onUserClickedListener: (UserModel) -> Unit
) : RecyclerView.Adapter<UserListAdapter.BaseViewHolder>() {

    private val userList: MutableList<UserStatusModel> = arrayListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return UserViewHolder(
            inflate(R.layout.user_view_holder, parent),
            onUserClickedListener
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(userList[position])
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    fun addAll(userStatusModels: List<UserStatusModel>) {
        // The insert starts at the old size. For example, with 10 rows, adding 5 inserts at 10
        // with a count of 5.
        val startPosition = userList.size
        userList.addAll(userStatusModels)
        notifyItemRangeInserted(startPosition, userStatusModels.size)
    }

    fun clear() {
        userList.clear()
        notifyDataSetChanged()
    }

    fun setUsers(userStatuses: List<UserStatusModel>) {
        // clear then addAll rebuilds the list. The closing notifyDataSetChanged then makes the
        // whole list redraw after the range notice.
        clear()
        addAll(userStatuses)
        notifyDataSetChanged()
    }

    abstract class BaseViewHolder(open val containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        abstract fun onBind(userStatus: UserStatusModel)

    }


    /**
     * The holder is inner so onBind can read the adapter's showFollow flag.
     */
    inner class UserViewHolder(
        view: View,
        private val onUserClickedListener: (UserModel) -> Unit
    ) :
        BaseViewHolder(view) {
        private val binding = UserViewHolderBinding.bind(view)

        override fun onBind(userStatus: UserStatusModel) {
            val user = userStatus.user
            binding.userItemAvatar.loadAvatarImage(user.userId, true, user.outfit, userStatus.user.isOnline)

            binding.userItemName.text = user.name

            // Visibility is set in both branches because a recycled holder may still have the
            // other state from an earlier bind.
            if (showFollow) {
                binding.userItemFollow.root.visibility = View.VISIBLE
                binding.userItemFollow.root.setup(userStatus, FollowButton.Style.ROUNDED_LABEL)
            } else {
                binding.userItemFollow.root.visibility = View.GONE
            }

            // The listener is set on every bind so that a recycled row reports the user it now
            // shows.
            containerView.setOnThrottledClickListener {
                onUserClickedListener(user)
            }

        }

    }

}
